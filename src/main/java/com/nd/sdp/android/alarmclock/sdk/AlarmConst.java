/*
 * Constants shared across the SDK: the default category (id Integer.MIN_VALUE, empty name) that
 * AlarmClockOperator gives new alarms, the alarm service class name, and uid values for invalid
 * and guest.
 */
package com.nd.sdp.android.alarmclock.sdk;

/**
 * constants.
 */
public class AlarmConst {
    /**default category id*/
    public static final int DEFAULT_CATEGORY_ID = Integer.MIN_VALUE;
    /**default category name*/
    public static final String DEFAULT_CATEGORY_NAME = "";
    /**alarm service related*/
    public static final String ALARM_SERVICE_NAME =
            "com.nd.sdp.android.alarmclock.sdk.job_schedule.AlarmService";

    public static final String SERVICE_UID_KEY = "uid";
    public static final long INVALID_UID = -1L;
    public static final long GUEST_UID = 0L;
}
