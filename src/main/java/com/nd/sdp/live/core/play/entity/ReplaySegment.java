package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One segment of a replay: its title and the address that plays it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegment {
    /**
     * The segment list matches this id against its focused id to mark the playing row.
     */
    @JsonProperty("segment_id")
    private String segment_id;
    @JsonProperty("title")
    private String title;
    /**
     * An empty url is shown as "no address" by the play page instead of being played.
     */
    @JsonProperty("url")
    private String url;

    public String getSegment_id() {
        return segment_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
