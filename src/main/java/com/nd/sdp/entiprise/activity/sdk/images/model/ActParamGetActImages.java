package com.nd.sdp.entiprise.activity.sdk.images.model;

/** Paging of an activity's pictures; limit is sent as text. */
public class ActParamGetActImages {
    /**
     * Defaults as text: the first page of 20.
     */
    public String offset = "0";
    public String limit = "20";
}
