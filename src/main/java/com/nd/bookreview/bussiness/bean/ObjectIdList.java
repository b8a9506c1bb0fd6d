package com.nd.bookreview.bussiness.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of object ids ("items") and the total "count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ObjectIdList {

    @JsonProperty("count")
    private int count;
    /**
     * Starts empty, so a response without "items" gives an empty list. The count is the total, and
     * it may be larger than items.size().
     */
    @JsonProperty("items")
    private List<String> items = new ArrayList<>();

    public int getCount() { return count; }
    public List<String> getItems() { return items; }
}
