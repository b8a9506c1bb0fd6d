package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;
import java.util.List;

/**
 * The progress session a resource is studied in: its id and, for a custom activity, whether it
 * is complete and the feedback and attachments already sent.
 */
public class SessionVo implements Serializable {

    private String sessionId;
    /**
     * complete, content and attachInfos matter only for a custom activity; other sessions carry
     * just the id.
     */
    private boolean complete;
    private String content;
    private List<AttachInfo> attachInfos;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The setter's name differs from getSessionId, but both use the same field.
     */
    public void setProgressSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<AttachInfo> getAttachInfos() {
        return attachInfos;
    }

    public void setAttachInfos(List<AttachInfo> attachInfos) {
        this.attachInfos = attachInfos;
    }
}
