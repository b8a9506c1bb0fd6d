/*
 * Joda-Time helpers that read the current instant and express it in the device's default zone as a
 * DateTime, LocalDateTime or LocalTime, plus a minute-truncated time, a weekday number and a short
 * display format.
 */
package com.nd.sdp.android.alarmclock.sdk.util;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * JodaTime 辅助类
 *
 */
public final class JodaTimeUtil {

    public JodaTimeUtil() {}

    public static DateTime getDateTime() {
        return new DateTime(System.currentTimeMillis(), getDateTimeZone());
    }

    public static LocalDateTime getLocalDateTime() {
        return new LocalDateTime(System.currentTimeMillis(), getDateTimeZone());
    }

    public static LocalTime getLocalTime() {
        return new LocalTime(System.currentTimeMillis(), getDateTimeZone());
    }

    public static LocalTime getLocalTimeMinute() {
        LocalTime localTime = getLocalTime();
        // Strips seconds and millis, so 10:15:42.500 becomes 10:15:00.000.
        return localTime.minusSeconds(localTime.getSecondOfMinute()).minusMillis(localTime.getMillisOfSecond());
    }

    public static DateTimeZone getDateTimeZone() {
        // Read again on each call, so a change of system zone shows in the next result.
        return DateTimeZone.forTimeZone(TimeZone.getDefault());
    }

    public static int getDayOfWeek() {
        /**
         * 周一到周日 -> 1-7
         */
        return getLocalDateTime().getDayOfWeek();
    }

    public static String getDateTimeString(DateTime c) {
        // For example, 7 March at 9:05 gives "3-7 09:05".
        return c.toString("M-d HH:mm");
    }
}
