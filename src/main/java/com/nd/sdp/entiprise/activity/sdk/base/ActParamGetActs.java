package com.nd.sdp.entiprise.activity.sdk.base;

/** Paging and filter parameters of an activity list request; empty values are not sent. */
public class ActParamGetActs {
    public int offset = 0;
    public int limit = 20;
    public String scope_id;
    public String scope_type;
    public String filter;
    /**
     * Always sent, 0 included, unlike the text fields, which are skipped when null.
     */
    public int strategy;
    public String status;
    public String mode;
    public String tag_ids;
    /**
     * The default -1 keeps join out of the query; 0 and up are sent.
     */
    public int join = -1;
    public String geoLocation;
    public String uid;
    public String keyword;
}
