package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/** Answer of a sign-in / sign-out: when it was recorded and any location warning (1 = out of range). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultSigns {
    public Date created_at;
    /**
     * Stays 0 when the answer has no warning_type.
     */
    public int warning_type;

    public Date getCreated_at() {
        return created_at;
    }

    public int getWarning_type() {
        return warning_type;
    }
}
