package com.nd.sdp.entiprise.activity.sdk.images.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/** A page of an activity's picture groups: {"items": [...], "count": n}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActResultGetActImages {
    /**
     * Starts empty, so an answer without "items" leaves an empty list. Each item is one group
     * holding its pictures.
     */
    public List<ActActivityImageModule> items = new ArrayList<>();
    public int count;

    public List<ActActivityImageModule> getList() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
