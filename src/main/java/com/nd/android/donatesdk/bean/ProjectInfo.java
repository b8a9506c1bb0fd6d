package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 项目: one donation project (GET projects/{id}; items of GET projects and the drip project of
 * GET projects/drip).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectInfo implements Serializable {

    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /** "UNSTART", "STARTING" or "END". */
    @JsonProperty("status")
    private String status;

    /** Creation time in milliseconds. */
    @JsonProperty("create_time")
    private long createTime;

    /** Pay type (currency code) the project takes. */
    @JsonProperty("pay_type")
    private String payType;

    /** 0 = normal project, 1 = quick project (donor info asked after paying). */
    @JsonProperty("category")
    private int category;

    /** Whether the project collects donor information. */
    @JsonProperty("open")
    private boolean open;

    /**
     * Stays false when the JSON has no "anonymous_enable".
     */
    @JsonProperty("anonymous_enable")
    private boolean anonymous_enable;

    /** Donor information fields the project collects. */
    @JsonProperty("fields")
    private List<ProjectCollectionFieldDetail> fields;

    /**
     * Null when absent, like fields and amounts. Every list here has no default, so callers check
     * for null before iterating.
     */
    @JsonProperty("options")
    private List<ProjectOptionInfo> options;

    /** Preset amounts. */
    @JsonProperty("amounts")
    private List<ProjectAmount> amountList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compare by value, e.g. "END".equals(status); null when the JSON has no "status".
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * The bean accepts any int. Only 0 and 1 are described above, and absence reads as 0.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Stays false when the JSON has no "open".
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isAnonymous_enable() {
        return anonymous_enable;
    }

    public void setAnonymous_enable(boolean anonymous_enable) {
        this.anonymous_enable = anonymous_enable;
    }

    public List<ProjectCollectionFieldDetail> getFields() {
        return fields;
    }

    public void setFields(List<ProjectCollectionFieldDetail> fields) {
        this.fields = fields;
    }

    public List<ProjectOptionInfo> getOptions() {
        return options;
    }

    public void setOptions(List<ProjectOptionInfo> options) {
        this.options = options;
    }

    /**
     * Filled from the JSON key "amounts", not "amountList".
     */
    public List<ProjectAmount> getAmountList() {
        return amountList;
    }

    public void setAmountList(List<ProjectAmount> amountList) {
        this.amountList = amountList;
    }
}
