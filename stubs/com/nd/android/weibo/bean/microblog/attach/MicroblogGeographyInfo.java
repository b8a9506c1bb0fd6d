package com.nd.android.weibo.bean.microblog.attach;

import java.io.Serializable;

/** Stand-in for the microblog SDK's MicroblogGeographyInfo (outside code): a posted location. */
public class MicroblogGeographyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String latitude;
    private String longtitude;
    private GeoExtInfo geoExtInfo;
    public String getLatitude() { return latitude; }
    public void setLatitude(String v) { this.latitude = v; }
    public String getLongtitude() { return longtitude; }
    public void setLongtitude(String v) { this.longtitude = v; }
    public GeoExtInfo getGeoExtInfo() { return geoExtInfo; }
    public void setGeoExtInfo(GeoExtInfo v) { this.geoExtInfo = v; }
    public static class GeoExtInfo implements Serializable {
        private String addName;
        private String address;
        public String getAddName() { return addName; }
        public void setAddName(String v) { addName = v; }
        public String getAddress() { return address; }
        public void setAddress(String v) { address = v; }
    }
}
