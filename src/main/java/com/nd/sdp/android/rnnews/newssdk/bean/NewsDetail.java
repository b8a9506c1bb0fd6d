package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A news item as the news service describes it; publish_time is in milliseconds.
 */
public class NewsDetail {
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    @JsonProperty("thumbnail")
    private String thumbnail;
    /**
     * Jackson fills these fields through the annotations. A field missing from the JSON stays
     * null, or 0 for publishTime.
     */
    @JsonProperty("publish_time")
    private long publishTime;
    @JsonProperty("topics")
    private List<String> topics;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<String> getTopics() {
        return topics;
    }
}
