package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of news search results.
 */
public class SearchResultDetail {
    /**
     * The list is null when the response has no "items".
     */
    @JsonProperty("items")
    private List<SearchResultItem> items;

    public List<SearchResultItem> getItems() {
        return items;
    }
}
