package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One row of the "my conferences" list.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyConferenceBean {
    /**
     * Each list item wraps the conference under the key "conference". Other keys in the item are
     * ignored.
     */
    private Conference conference;

    public Conference getConference() {
        return conference;
    }

    public void setConference(Conference conference) {
        this.conference = conference;
    }
}
