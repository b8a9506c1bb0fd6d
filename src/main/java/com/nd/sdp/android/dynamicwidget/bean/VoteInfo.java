package com.nd.sdp.android.dynamicwidget.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The vote attached to a weibo post (only its title is shown in a reminder row).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoteInfo {
    /**
     * Field names follow the JSON keys; the class annotation ignores any other keys in the JSON.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
