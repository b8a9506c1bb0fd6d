package com.nd.sdf.activityui.utils;

import java.util.Calendar;

/** Begin and end of the week or month that a time falls in. */
public class ActTimeUtils {
    /**
     * @param fullTime a "yyyy-MM-dd HH:mm:ss" time
     * @param unit "week" or "month"
     * @return {begin, end} in milliseconds; end is the last millisecond of the period
     */
    public static long[] getBeginEndTimestamp(String fullTime, String unit) {
        Calendar c = Calendar.getInstance();
        c.setTime(ActDateFormatUtil.getDateFromString(fullTime, ActDateFormatUtil.FULL_TIME_FORMAT));
        // Cut to midnight first so begin is the very start of a day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("month".equals(unit)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            long begin = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            // Example: a time on the 15th gives begin at 00:00:00.000 on the 1st and end at
            // 23:59:59.999 on the month's last day.
            return new long[]{begin, c.getTimeInMillis() - 1};
        }
        // Any unit other than "month" is treated as a week, which starts on the locale's first day
        // of week.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        long begin = c.getTimeInMillis();
        c.add(Calendar.WEEK_OF_YEAR, 1);
        return new long[]{begin, c.getTimeInMillis() - 1};
    }
}
