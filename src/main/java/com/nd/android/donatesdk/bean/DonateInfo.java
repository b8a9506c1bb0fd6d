package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 捐赠: one donation. Sent as the body of POST donations (the order), whose answer carries the
 * donation id and the charge for the payment component; read back in the donation lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DonateInfo implements Serializable {

    /**
     * A fixed serial version, so donations serialized earlier stay readable while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until the server answers. Because of NON_NULL, it is left out of the order body while
     * it is null.
     */
    @JsonProperty("id")
    private String donateId;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("project_name")
    private String projectName;

    @JsonProperty("project_option_id")
    private String projectOptionId;

    @JsonProperty("project_option_text")
    private String projectOptionText;

    @JsonProperty("project_option_image")
    private String projectOptionImage;

    /**
     * A primitive, so it is always sent, even as 0. NON_NULL skips only null fields. For a
     * currency whose isDouble is false, only whole amounts are taken.
     */
    @JsonProperty("amount")
    private double amount;

    /** Donor's user id. */
    @JsonProperty("uid")
    private long uid;

    /** Donor's name as shown in the lists. */
    @JsonProperty("donator")
    private String donator;

    /**
     * anonymous and open are primitives, so false is always sent.
     */
    @JsonProperty("anonymous")
    private boolean anonymous;

    /** Whether the donor's information is public. */
    @JsonProperty("open")
    private boolean open;

    /**
     * Both times are primitives and are always sent, as 0 when unset.
     */
    @JsonProperty("create_time")
    private long createTime;

    @JsonProperty("update_time")
    private long updateTime;

    @JsonProperty("pay_type")
    private String payType;

    @JsonProperty("pay_channel")
    private String payChannel;

    /** Where the order comes from (2 = app). */
    @JsonProperty("pay_source")
    private int paySource;

    @JsonProperty("ip")
    private String ip;

    /** Donor information given with the order. */
    @JsonProperty("fields")
    private List<ProjectCollectionFieldDetail> fields;

    /** Charge (JSON text) that the payment component pays; set by the server's answer. */
    @JsonProperty("charge_info")
    private String chargeInfo;

    public String getDonateId() {
        return donateId;
    }

    public void setDonateId(String donateId) {
        this.donateId = donateId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectOptionId() {
        return projectOptionId;
    }

    public void setProjectOptionId(String projectOptionId) {
        this.projectOptionId = projectOptionId;
    }

    public String getProjectOptionText() {
        return projectOptionText;
    }

    public void setProjectOptionText(String projectOptionText) {
        this.projectOptionText = projectOptionText;
    }

    public String getProjectOptionImage() {
        return projectOptionImage;
    }

    public void setProjectOptionImage(String projectOptionImage) {
        this.projectOptionImage = projectOptionImage;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Stored as a double whatever the currency; CurrencyConfig.isDouble says whether decimals are
     * allowed.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDonator() {
        return donator;
    }

    public void setDonator(String donator) {
        this.donator = donator;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<ProjectCollectionFieldDetail> getFields() {
        return fields;
    }

    /**
     * A null list is left out of the body, while an empty list is still sent as [].
     */
    public void setFields(List<ProjectCollectionFieldDetail> fields) {
        this.fields = fields;
    }

    public String getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
