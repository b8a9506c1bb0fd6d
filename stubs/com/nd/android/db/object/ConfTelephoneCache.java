package com.nd.android.db.object;

import java.io.Serializable;

/**
 * Stand-in for the conference SDK's ConfTelephoneCache, which is outside code: the conference
 * telephone number ("user num") of one user on one platform, keyed by the per-platform call id.
 */
public class ConfTelephoneCache implements Serializable {

    private String userId;
    private String userNum;
    private String callId;

    public ConfTelephoneCache(String userId, String userNum, String callId) {
        this.userId = userId;
        this.userNum = userNum;
        this.callId = callId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getCallId() {
        return callId;
    }

    /** A row is usable when it names both the user and the number. */
    public boolean isVaild() {
        return userId != null && !userId.isEmpty() && userNum != null && !userNum.isEmpty();
    }
}
