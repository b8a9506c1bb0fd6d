package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** A page of activities: {"items": [...], "count": n, "recommend": bool}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityModuleList {
    /**
     * Starts empty, so an answer without "items" leaves an empty list rather than null.
     */
    public List<ActivityModule> items = new ArrayList<>();
    public int count;
    public boolean recommend;

    public List<ActivityModule> getList() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public boolean isRecommend() {
        return recommend;
    }
}
