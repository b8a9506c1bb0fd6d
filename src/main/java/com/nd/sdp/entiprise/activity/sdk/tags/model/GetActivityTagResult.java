package com.nd.sdp.entiprise.activity.sdk.tags.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/** A page of tags. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTagResult {
    /**
     * Null, not empty, when the answer has no "items".
     */
    public List<ActivityTag> items;
    public int count;

    public List<ActivityTag> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
