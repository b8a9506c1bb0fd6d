package com.nd.ent.datepicker;

import java.util.Calendar;

/**
 * Builds the texts of the three date wheels. Years are the given years; months are the
 * "unlimited" label followed by 1..12; days are the "unlimited" label followed by the days of the
 * chosen month (only the label when the month is unlimited).
 */
public class DisplayCalendar {
    private final String[] mYears;
    private final String[] mMonths;
    private final String[] mDays;

    public DisplayCalendar(int[] years, int selectYearIndex, int selectMonthIndex, String unlimited) {
        // Null years falls back to just the current year.
        if (years == null) {
            years = new int[]{Calendar.getInstance().get(Calendar.YEAR)};
        }
        mYears = new String[years.length];
        for (int i = 0; i < years.length; i++) {
            mYears[i] = String.valueOf(years[i]);
        }
        // Index 0 holds the unlimited label, so index m is month m.
        mMonths = new String[13];
        mMonths[0] = unlimited;
        for (int m = 1; m <= 12; m++) {
            mMonths[m] = String.valueOf(m);
        }
        // A month index of 0 (unlimited), one out of range, or no years at all gives a day wheel
        // with only the label.
        if (selectMonthIndex <= 0 || selectMonthIndex > 12 || years.length == 0) {
            mDays = new String[]{unlimited};
        } else {
            // A year index out of range falls back to the first year.
            int yearIndex = (selectYearIndex < 0 || selectYearIndex >= years.length) ? 0 : selectYearIndex;
            Calendar c = Calendar.getInstance();
            // clear() drops the current time. With the day set to 1, every month is valid, so no
            // date rolls over into the next month.
            c.clear();
            c.set(years[yearIndex], selectMonthIndex - 1, 1);
            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The array holds the label plus one entry per day. For example, February 2024 has 29
            // days, giving 30 entries.
            mDays = new String[max + 1];
            mDays[0] = unlimited;
            for (int d = 1; d <= max; d++) {
                mDays[d] = String.valueOf(d);
            }
        }
    }

    public String[] getYears() {
        return mYears;
    }

    public String[] getMonths() {
        return mMonths;
    }

    public String[] getDays() {
        return mDays;
    }
}
