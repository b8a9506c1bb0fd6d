package com.nd.sdp.loadercostmonitor.out.bean.source;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.loadercostmonitor.out.bean.InfoBean;

import java.util.List;

/**
 * A load-cost record file as written on the device: the app's info, the whole start's span and
 * the span of each component.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SCollectLoadCostBean {
    /**
     * Read through InfoBean's any-setter, so all the info fields are kept.
     */
    @JsonProperty("info")
    private InfoBean info;
    @JsonProperty("total")
    private SComponentTotalBean total;
    /**
     * Null when the record has no component_total; check before iterating.
     */
    @JsonProperty("component_total")
    private List<SComponentTotalBean> component_total;

    public InfoBean getInfo() {
        return info;
    }

    public SComponentTotalBean getTotal() {
        return total;
    }

    public List<SComponentTotalBean> getComponent_total() {
        return component_total;
    }
}
