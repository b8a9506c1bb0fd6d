/*
 * Stand-in for the news SDK's NewsPost (outside code): a news item pushed to the app, as the
 * "com.nd.social.news.new_news" event's JSON content gives it (publish_time in milliseconds).
 */
package com.nd.sdp.android.rnnews.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NewsPost {
    @JsonProperty("id")
    private String id;
    @JsonProperty("category_id")
    private String categoryId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("publish_time")
    private long publishTime;

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
