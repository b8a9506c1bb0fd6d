package com.nd.sdp.entiprise.activity.sdk.lbs.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** An area the device was located in, by name (country, province, city or county). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Area {
    /**
     * Null when the answer has no areaName.
     */
    public String areaName;

    public String getAreaName() {
        return areaName;
    }
}
