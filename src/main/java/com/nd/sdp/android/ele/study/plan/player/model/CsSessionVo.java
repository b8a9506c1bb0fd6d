package com.nd.sdp.android.ele.study.plan.player.model;

/**
 * Where an attachment may be stored on the content server: the session (a UUID) and the path.
 */
public class CsSessionVo {

    /**
     * Belongs with the path beside it; both come from one GET /v1/cs_sessions answer.
     */
    private String session;
    private String path;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }
}
