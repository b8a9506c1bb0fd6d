package com.nd.android.forum.bean.geo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where a post was made.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumGeographyInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * lat and lng stay 0 when absent, so a missing location cannot be told apart from (0, 0).
     */
    @JsonProperty("lat")
    private double lat;
    @JsonProperty("lng")
    private double lng;
    @JsonProperty("address")
    private String address;

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
