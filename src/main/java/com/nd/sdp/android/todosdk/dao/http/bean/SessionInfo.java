package com.nd.sdp.android.todosdk.dao.http.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An upload session of the content service handed out by the to-do service. JSON: "path",
 * "session", "expires" (seconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionInfo {

    private String path;
    private String session;
    /**
     * Seconds; a missing value reads as 0.
     */
    private int expires;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
