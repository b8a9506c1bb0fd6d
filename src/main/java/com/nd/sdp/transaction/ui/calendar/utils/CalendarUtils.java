package com.nd.sdp.transaction.ui.calendar.utils;

import java.util.Calendar;

/**
 * Month-grid arithmetic of the calendars. Months are 0-based (Calendar.MONTH), weeks start on
 * Sunday.
 */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the year, the month and day 1 decide the result.
        // The actual maximum gives 29 for February in a leap year.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the 1st (0 = Sunday .. 6 = Saturday). */
    public static int getFirstDayWeek(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0..6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** How many week rows the month needs (4 to 6). */
    public static int getMonthRows(int year, int month) {
        int cells = getFirstDayWeek(year, month) + getMonthDays(year, month);
        // This rounds up to whole weeks. For example, a 1st on Saturday (6) plus 31 days is 37
        // cells, which needs 6 rows.
        return (cells + 6) / 7;
    }
}
