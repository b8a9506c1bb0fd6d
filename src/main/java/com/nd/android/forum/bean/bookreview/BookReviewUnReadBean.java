package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The unread reading-report statistic: how many reports appeared after the asked time ("count"),
 * the server time of the answer ("now", ms) and the week label of the latest report ("week").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookReviewUnReadBean implements Serializable {
    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 when the JSON has no "count".
     */
    @JsonProperty("count")
    private int count;
    /**
     * Server clock in ms; it may differ from the device clock.
     */
    @JsonProperty("now")
    private long now;
    @JsonProperty("week")
    private String week;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getNow() { return now; }
    public void setNow(long now) { this.now = now; }
    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }
}
