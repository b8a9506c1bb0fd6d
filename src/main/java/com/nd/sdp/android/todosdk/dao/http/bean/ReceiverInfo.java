package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One receiver of a task. JSON: "uid", "username", "status" (TDLMyTaskStatus value), "progress".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiverInfo {

    /**
     * A missing "uid", "status" or "progress" leaves 0, the primitive default, which cannot be
     * told apart from an explicit 0 sent by the service.
     */
    @JsonProperty("uid")
    private long uid;

    @JsonProperty("username")
    private String username;

    /**
     * Kept as the raw int rather than a TDLMyTaskStatus, so values the client does not know still
     * come through unchanged.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("progress")
    private float progress;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
