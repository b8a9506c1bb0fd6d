package com.nd.sdp.entiprise.activity.sdk.type.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** A page of activity types. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTypeResult {
    /**
     * Null, not empty, when the answer has no "items".
     */
    public List<ActivityType> items;
    public int count;

    public List<ActivityType> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
