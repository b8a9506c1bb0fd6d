package com.nd.android.forum.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The counters of a list of posts ("items", one JSON object per post).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumPostCounterList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so a response without "items" gives an empty list, but an explicit null still
     * sets null. Each map keeps its keys as sent.
     */
    @JsonProperty("items")
    private List<Map<String, Object>> items = new ArrayList<>();

    public List<Map<String, Object>> getItems() { return items; }
    public void setItems(List<Map<String, Object>> items) { this.items = items; }
}
