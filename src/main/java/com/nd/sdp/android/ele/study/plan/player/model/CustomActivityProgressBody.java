package com.nd.sdp.android.ele.study.plan.player.model;

import java.util.List;

/**
 * What completing a custom activity sends: the feedback text and its attachments.
 */
public class CustomActivityProgressBody {

    /**
     * The body of the PUT to /v1/custom_sessions/{session_id}/progress, which completes the custom
     * activity.
     */
    private String feedback;
    private List<AttachInfo> attachInfos;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public List<AttachInfo> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(List<AttachInfo> attachInfos) {
        this.attachInfos = attachInfos;
    }
}
