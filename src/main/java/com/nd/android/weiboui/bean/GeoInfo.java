package com.nd.android.weiboui.bean;

import java.io.Serializable;


/** Bean GeoInfo. */
public class GeoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * lat and lng default to 0.0, which is also a valid position, so an unset location looks like
     * a real one.
     */
    private double lat;
    private double lng;
    private String address;
    public double getLat() { return lat; }
    public void setLat(double v) { this.lat = v; }
    public double getLng() { return lng; }
    public void setLng(double v) { this.lng = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { this.address = v; }

}
