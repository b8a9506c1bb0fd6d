// The conference SDK's ConfCSSession: the content-service session of
// a conference, its upload directory and session id, as the conference server sends it.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfCSSession {
    @JsonProperty("path")
    private String path;
    @JsonProperty("session")
    private String session;

    public String getPath() {
        return path;
    }

    public UUID getSessionbyUUID() {
        // Null when the server sent no session. UUID.fromString throws IllegalArgumentException
        // for a string that is not a UUID.
        return session == null ? null : UUID.fromString(session);
    }
}
