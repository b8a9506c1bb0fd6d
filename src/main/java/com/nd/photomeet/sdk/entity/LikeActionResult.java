/*
 * Carries the reply to a like action: an integer status and the id of the user who received the
 * like, both filled by Jackson.
 */
package com.nd.photomeet.sdk.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 赞一下回执数据
 */
public class LikeActionResult {
    @JsonProperty("status")
    private int mStatus;
    @JsonProperty("to_user_id")
    private long mToUserId;

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public long getmToUserId() {
        return mToUserId;
    }

    public void setmToUserId(long mToUserId) {
        this.mToUserId = mToUserId;
    }
}
