package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of a further feedback on a task exception.
 */
public class TaskExceptionFeedback implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("feedback")
    private String feedback;

    /**
     * is_satisfied is a string, so a value set here goes into the JSON quoted, not as a JSON
     * true/false.
     */
    @Expose
    @SerializedName("is_satisfied")
    private String isSatisfied;

    public TaskExceptionFeedback() {
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getIsSatisfied() {
        return isSatisfied;
    }

    public void setIsSatisfied(String isSatisfied) {
        this.isSatisfied = isSatisfied;
    }
}
