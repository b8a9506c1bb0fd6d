package com.nd.sdp.loadercostmonitor.out.bean.source;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A span of a recorded load: what was loaded and when it started and ended (ms).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SComponentTotalBean {
    @JsonProperty("name")
    private String name;
    /**
     * A missing start or end reads as 0, and costs are derived from the values as read.
     */
    @JsonProperty("start")
    private long start;
    @JsonProperty("end")
    private long end;

    public String getName() {
        return name;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
