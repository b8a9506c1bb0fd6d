package com.nd.sdp.android.ele.study.plan.player.model;

/**
 * A progress session made for studying a document; its id is the session id.
 */
public class UserDocumentVo {

    /**
     * Used as the session id of the document being studied.
     */
    private String id;

    public String getId() {
        return id;
    }
}
