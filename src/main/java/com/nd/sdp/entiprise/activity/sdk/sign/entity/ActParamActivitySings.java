package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Body of a sign-in / sign-out request. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActParamActivitySings {
    public int sign_type;
    public String activity_id;
    public String lat;
    public String lng;
    public int warning_ignore;

}
