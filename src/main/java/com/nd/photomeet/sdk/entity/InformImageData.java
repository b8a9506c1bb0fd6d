/*
 * Describes one photo by its dentry id, the sender's numeric user id and an anonymous id, each
 * bound to its own JSON key by Jackson.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 照片信息
 */
public class InformImageData {
    @JsonProperty("dentry_id")
    private String mDentryId;
    /**
     * A long rather than a String, so when the key is absent from the JSON this stays at 0.
     */
    @JsonProperty("from_uid")
    private long mFromUid;
    @JsonProperty("anonym_id")
    private String mAnonymUid;

    public String getmAnonymUid() {
        return mAnonymUid;
    }

    public void setmAnonymUid(String mAnonymUid) {
        this.mAnonymUid = mAnonymUid;
    }

    public String getmDentryId() {
        return mDentryId;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public long getmFromUid() {
        return mFromUid;
    }

    public void setmFromUid(long mFromUid) {
        this.mFromUid = mFromUid;
    }
}
