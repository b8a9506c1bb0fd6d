package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;

/**
 * A learning activity: its plugin ("video", "document", "custom"), the id of the resource it
 * plays (activity_target_id), and, for a custom activity, its name, description and whether it
 * asks for feedback with an attachment.
 */
public class ActivityVo implements Serializable {

    /**
     * Chooses the player: "video", "document" or "custom".
     */
    private String plugin;
    /**
     * The resource id passed to the resource and progress servers.
     */
    private String activityTargetId;
    private String name;
    private String description;
    /**
     * When true, the custom activity asks for feedback with an attachment.
     */
    private boolean needFeedback;

    public String getPlugin() {
        return plugin;
    }

    public String getActivityTargetId() {
        return activityTargetId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }
}
