package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/** One participant of an activity. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActActivityUserModule {
    /**
     * Public snake_case fields bind to the JSON keys by name, and the getters only read them.
     */
    public String uid;
    public Date sign_in_at;
    public Date sign_out_at;

    public String getUid() {
        return uid;
    }

    public Date getSign_in_at() {
        return sign_in_at;
    }

    public Date getSign_out_at() {
        return sign_out_at;
    }
}
