package com.nd.sdp.loadercostmonitor.out.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.loadercostmonitor.out.bean.source.SComponentTotalBean;

/**
 * The whole start's cost: when it began and how long it took (ms).
 */
public class TotalBean {
    @JsonProperty("start")
    private long start;
    @JsonProperty("cost")
    private long cost;

    public void init(SComponentTotalBean source) {
        // A record without a total leaves start and cost at 0.
        if (source != null) {
            start = source.getStart();
            cost = source.getEnd() - source.getStart();
        }
    }
}
