package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The server's answer to a create or leave request: the conference's ID.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceId {
    /**
     * Only the ID is read. Every other key in the reply is dropped.
     */
    private String conference_id;

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }
}
