package com.nd.sdp.android.ele.study.plan.player.model;

/**
 * A progress session made for studying a video; its id is the session id.
 */
public class UserVideoVo {

    /**
     * Used as the session id of the video being studied.
     */
    private String id;

    public String getId() {
        return id;
    }
}
