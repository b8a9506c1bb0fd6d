package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One news search result: the news it found.
 */
public class SearchResultItem {
    /**
     * The value is null when the result has no "news" object.
     */
    @JsonProperty("news")
    private NewsDetail news;

    public NewsDetail getNews() {
        return news;
    }
}
