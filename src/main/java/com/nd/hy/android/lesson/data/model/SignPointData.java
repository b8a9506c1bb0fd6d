package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * A sign-in (type 1) or sign-out point of a session.
 */
public class SignPointData implements Serializable {
    /**
     * 1 marks sign-in. Any other value, including 0 when absent, is a sign-out point.
     */
    private int type;
    private String name;
    /**
     * Times stay as server strings, so parse them before comparing.
     */
    private String signStartTime;
    private String signEndTime;
    private String location;
    private String detailLocation;
    private String h5Url;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSignStartTime() {
        return signStartTime;
    }

    public String getSignEndTime() {
        return signEndTime;
    }

    public String getLocation() {
        return location;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public String getH5Url() {
        return h5Url;
    }
}
