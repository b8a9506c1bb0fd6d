package com.nd.sdp.entiprise.activity.sdk.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An upload session of the content service for activity pictures: {"session": .., "path": ..}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActCSession {
    /**
     * Each stays null when the answer lacks it.
     */
    public String session;
    public String path;

    public String getSession() {
        return session;
    }

    public String getPath() {
        return path;
    }
}
