package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 捐赠收据: the receipt of a paid donation (GET receipts/{id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectReceiptInfo implements Serializable {

    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long here, while donateId is a String.
     */
    @JsonProperty("id")
    private long id;

    /**
     * The Java name differs from the JSON key "donation_id".
     */
    @JsonProperty("donation_id")
    private String donateId;

    @JsonProperty("project_name")
    private String projectName;

    @JsonProperty("donator")
    private String donator;

    /**
     * A double; 0 when the JSON has no "amount".
     */
    @JsonProperty("amount")
    private double amount;

    /** Receipt text or the address of its document. */
    @JsonProperty("content")
    private String content;

    /**
     * Stays 0 when the JSON has no "create_time".
     */
    @JsonProperty("create_time")
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDonateId() {
        return donateId;
    }

    public void setDonateId(String donateId) {
        this.donateId = donateId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDonator() {
        return donator;
    }

    public void setDonator(String donator) {
        this.donator = donator;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * The same field may carry text or an address.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
