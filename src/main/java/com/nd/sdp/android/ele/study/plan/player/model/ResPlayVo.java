package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;

/**
 * What a player page plays: the type (0 video, 1 document, 2 custom activity), the resource's id,
 * name, description and duration (seconds), its progress session and whether it asks for
 * feedback.
 */
public class ResPlayVo implements Serializable {

    /**
     * 0 is video, 1 is document, 2 is custom activity.
     */
    private int type;
    /**
     * Also keys the player fragment, as in "EleSppVideoPlayer_42".
     */
    private String resId;
    private String resName;
    private String description;
    /**
     * In seconds. The video player multiplies by 1000, so 90 becomes 90000 ms.
     */
    private long duration;
    private SessionVo sessionVo;
    /**
     * Spelled needFeedBack here but needFeedback on ActivityVo, so copy the value through the
     * accessors.
     */
    private boolean needFeedBack;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public SessionVo getSessionVo() {
        return sessionVo;
    }

    public void setSessionVo(SessionVo sessionVo) {
        this.sessionVo = sessionVo;
    }

    public boolean isNeedFeedBack() {
        return needFeedBack;
    }

    public void setNeedFeedBack(boolean needFeedBack) {
        this.needFeedBack = needFeedBack;
    }
}
