package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户捐赠统计: one user's total in the donation ranking (GET donations/statistics/users, items),
 * or one project a user gave to (GET donations/user/{uid}/project, items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDonate implements Serializable {

    /**
     * One class serves two responses. Fields a response does not carry stay null, or 0 for
     * numbers.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long, matching IForumConfig.getCurrentUid.
     */
    @JsonProperty("uid")
    private long uid;

    @JsonProperty("donator")
    private String donator;

    @JsonProperty("project_id")
    private String projectId;

    @JsonProperty("project_name")
    private String projectName;

    /** Sum of the user's donations. */
    @JsonProperty("amount")
    private double amount;

    /** Number of donations. */
    @JsonProperty("count")
    private long count;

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

    /**
     * A double sum; it stays 0 when the response has no "amount".
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * A long count; 0 when absent.
     */
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
