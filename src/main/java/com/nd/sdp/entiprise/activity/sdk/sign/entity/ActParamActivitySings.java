package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of a sign-in (sign_type 1) or sign-out (sign_type 2) request. warning_ignore 1 asks the
 * service not to check the position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActParamActivitySings {
    public int sign_type;
    public String activity_id;
    /**
     * Coordinates go out as text, as the caller formats them.
     */
    public String lat;
    public String lng;
    public int warning_ignore;
}
