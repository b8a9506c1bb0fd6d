package com.nd.sdp.entiprise.activity.sdk.TimeModel.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/** The server clock: {"server_time": ...}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeModel {
    /**
     * Public, so Jackson binds "server_time" by field name. Unknown keys are ignored.
     */
    public Date server_time;

    public Date getServerTime() {
        return server_time;
    }
}
