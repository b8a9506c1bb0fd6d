package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of a workload audit (approval) request: PASS/FAIL, the approved workload, a comment and an optional voice comment (dentry id, type "amr", duration).
 */
public class WorkloadAuditRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The voice comment's type, "amr".
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * The approval result as a string, PASS or FAIL.
     */
    @Expose
    @SerializedName("approve_state")
    private String approveState;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("workload")
    private float workload;

    /**
     * Despite its name, url carries the voice comment's dentry id.
     */
    @Expose
    @SerializedName("url")
    private String url;

    /**
     * The voice comment's length.
     */
    @Expose
    @SerializedName("duration")
    private int duration;

    public WorkloadAuditRequest() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApproveState() {
        return approveState;
    }

    public void setApproveState(String approveState) {
        this.approveState = approveState;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getWorkload() {
        return workload;
    }

    public void setWorkload(float workload) {
        this.workload = workload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
