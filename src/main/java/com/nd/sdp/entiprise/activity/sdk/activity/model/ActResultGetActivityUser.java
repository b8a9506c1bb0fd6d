package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** A page of an activity's participants: {"items": [...], "count": n}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultGetActivityUser {
    /**
     * Starts empty, so a reply without "items" gives an empty list rather than null.
     */
    public List<ActActivityUserModule> items = new ArrayList<>();
    public int count;

    public List<ActActivityUserModule> getList() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
