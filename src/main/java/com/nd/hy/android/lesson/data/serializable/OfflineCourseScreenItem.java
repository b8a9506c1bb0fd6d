package com.nd.hy.android.lesson.data.serializable;

import java.io.Serializable;

/**
 * A session of an offline course: time, place and the user's state in it.
 */
public class OfflineCourseScreenItem implements Serializable {
    private String id;
    private String name;
    private String startTime;
    private String endTime;
    private String location;
    private String detailLocation;
    /**
     * Coordinates read 0.0 when absent, which is a valid point, so a missing location looks like
     * 0,0.
     */
    private double latitude;
    private double longitude;
    private boolean canScanUserEnrollVoucher;
    /**
     * Primitive flags read false when absent, so missing and false look alike.
     */
    private boolean isRoomUser;
    private boolean hasEnrollVoucher;
    /**
     * May be null, so check before reading roomSignConfigId.
     */
    private RoomConfig roomConfig;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLocation() {
        return location;
    }

    public String getDetailLocation() {
        return detailLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean getCanScanUserEnrollVoucher() {
        return canScanUserEnrollVoucher;
    }

    public boolean getIsRoomUser() {
        return isRoomUser;
    }

    public boolean getHasEnrollVoucher() {
        return hasEnrollVoucher;
    }

    public RoomConfig getRoomConfig() {
        return roomConfig;
    }
}
