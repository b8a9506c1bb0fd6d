package com.nd.sdp.loadercostmonitor.out.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.loadercostmonitor.out.bean.source.SComponentTotalBean;

/**
 * One component's load cost: its name and how long it took (ms).
 */
public class ComponentTotalBean {
    @JsonProperty("name")
    private String name;
    @JsonProperty("cost")
    private long cost;

    public void init(SComponentTotalBean source) {
        name = source.getName();
        // The duration of the span, e.g. start 1000 and end 1350 give cost 350.
        cost = source.getEnd() - source.getStart();
    }
}
