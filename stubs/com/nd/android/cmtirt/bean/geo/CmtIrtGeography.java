package com.nd.android.cmtirt.bean.geo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtGeography, which is outside code: the place a
 * thread was posted from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtGeography implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("lat")
    private double lat;
    @JsonProperty("lng")
    private double lng;
    @JsonProperty("address")
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
