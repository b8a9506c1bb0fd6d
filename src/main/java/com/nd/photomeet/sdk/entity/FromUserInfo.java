/*
 * Wraps a single sender user id that Jackson reads from the JSON key from_uid.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FromUserInfo {
    @JsonProperty("from_uid")
    private long mFromUid;

    public long getmFromUid() {
        return mFromUid;
    }

    public void setmFromUid(long mFromUid) {
        this.mFromUid = mFromUid;
    }
}
