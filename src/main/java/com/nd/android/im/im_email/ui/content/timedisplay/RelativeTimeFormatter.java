/*
 * Turns the gap between two timestamps into a localized "N years / months / weeks ago" label. It
 * returns null when no label applies, including gaps within the current week, a missing context or
 * a future origin time.
 */
package com.nd.android.im.im_email.ui.content.timedisplay;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;

import java.util.Calendar;

public final class RelativeTimeFormatter {

    public static String formatRelativeTime(Context context,
                                           long originTimeMillis,
                                           long nowTimeMillis){
        // A null context or a negative gap (origin after now) yields null rather than a label.
        if(context == null){
            return null;
        }

        long agoMills = nowTimeMillis - originTimeMillis;
        if(agoMills < 0){
            return null;
        }

        String desc = null;
        Calendar originCal = Calendar.getInstance();
        originCal.setTimeInMillis(originTimeMillis);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowTimeMillis);

        int originYear = originCal.get(Calendar.YEAR);
        int nowYear = nowCal.get(Calendar.YEAR);

        int originMonth = originCal.get(Calendar.MONTH);
        int nowMonth = nowCal.get(Calendar.MONTH);

        // Shifted so Sunday is 0 and Saturday is 6; the branches below treat Sunday as the last
        // day of a Monday-started week.
        int originWeekDayIndex = originCal.get(Calendar.DAY_OF_WEEK) - 1;
        int nowWeekDayIndex = nowCal.get(Calendar.DAY_OF_WEEK) - 1;

        long sevenDayMills = 7 * 24 * 60 * 60 * 1000L;

        // A differing calendar year wins, even across one night: origin Dec 31 and now Jan 1 gives
        // "1 year ago".
        if(nowYear > originYear){
            desc = context.getString(RelativeTimeFormatter.yearAgoRes, nowYear - originYear);
        }else if(nowMonth > originMonth) {
            desc = context.getString(RelativeTimeFormatter.monthAgoRes, nowMonth -originMonth);
        }else{
            // Under seven days, the only question is whether the origin fell in the previous
            // Monday-to-Sunday week; a null result means the same week.
            if(agoMills < sevenDayMills){
                // The same weekday within seven days but more than a day apart means exactly a
                // week boundary was crossed, e.g. Monday morning to the next Monday just before
                // that time.
                if(nowWeekDayIndex == originWeekDayIndex){
                    long dayMill = 24 * 60 * 60 * 1000;
                    if(agoMills > dayMill){
                        desc = context.getString(RelativeTimeFormatter.weekAgoRes, 1);
                    }
                }else{
                    // When now is Sunday, any other weekday within seven days lies in the same
                    // Monday-started week, so no label is given.
                    if(nowWeekDayIndex == 0){
                        // Sunday
                    }else{
                        // An origin weekday later than today's, or an origin on Sunday, must
                        // belong to last week: now Wednesday (3) with origin Friday (5) gives "1
                        // week ago", while origin Tuesday (2) gives null.
                        if(originWeekDayIndex > nowWeekDayIndex || originWeekDayIndex == 0){
                            desc = context.getString(RelativeTimeFormatter.weekAgoRes, 1);
                        }
                    }
                }
            }else{
                // Beyond seven days the week-of-year difference is used, e.g. week 10 against week
                // 8 gives 2.
                int diffWeek = nowCal.get(Calendar.WEEK_OF_YEAR) - originCal.get(Calendar.WEEK_OF_YEAR);
                // A Sunday origin is counted as one week further back, matching the Sunday
                // handling in the seven-day branch above.
                if(originWeekDayIndex == 0){
                    diffWeek += 1;
                }
                desc = context.getString(RelativeTimeFormatter.weekAgoRes, diffWeek);
            }
        }

        return desc;
    }

    private final static int weekAgoRes = R.string.email_time_week_ago;
    private final static int monthAgoRes = R.string.email_time_month_ago;
    private final static int yearAgoRes = R.string.email_time_year_ago;
}
