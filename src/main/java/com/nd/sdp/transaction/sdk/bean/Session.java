package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A content-service session: the session id, the service path (bucket) it gives access to and when it expires (ms).
 */
public class Session implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("session")
    private String session;

    @Expose
    @SerializedName("path")
    private String path;

    /**
     * The expiry in ms, as the server sends it in expire_at. Compare it with a clock in the same
     * unit before reusing the session.
     */
    @Expose
    @SerializedName("expire_at")
    private long expire_at;

    public Session() {
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }
}
