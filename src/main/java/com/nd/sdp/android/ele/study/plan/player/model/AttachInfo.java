package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;

/**
 * An attachment of a custom activity's feedback: the stored file's id and its name.
 */
public class AttachInfo implements Serializable {

    /**
     * Id of the file stored on the content server, not its display name.
     */
    private String attachId;
    private String name;

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
