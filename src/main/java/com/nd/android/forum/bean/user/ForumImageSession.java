package com.nd.android.forum.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A content-service upload session for post images: the session id and the folder path uploads go
 * to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumImageSession implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both values are null when the JSON lacks them.
     */
    @JsonProperty("session")
    private String session;
    @JsonProperty("path")
    private String path;

    public String getSession() { return session; }
    public void setSession(String session) { this.session = session; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
