/*
 * Formats millisecond timestamps into display strings for reviews, recommendations and statistic
 * reports, and checks how far a date lies from today by calendar month and week. The relative
 * formatters, format2HumanTime and getFriendTime, measure the gap to System.currentTimeMillis()
 * and choose a localized resource string by range. The range helpers join a start date to a
 * derived end date with fixed SimpleDateFormat patterns in the default time zone. getYearAndWeek
 * feeds isBeyongThreeWeeks, and getBookRecommendDateText reuses format2HumanTime. No state is
 * kept: every call builds its own formatter and Calendar, so results that compare with now change
 * with the device clock.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date的处理类
 */
public class DateUtil {
    private static final long HOUR = 60 * 60 * 1000;
    private static final long MINUTE = 60 * 1000;
    /**
     * Used as a whole-day step when the statistic helpers derive the end of a month range.
     */
    private static final long DAY = 1000 * 60 * 60 * 24;// 一天
    /**
     * Six days rather than seven: added to a week's first day, it lands on that week's last day,
     * so a Monday start yields the following Sunday.
     */
    private static final long SIX_DAY_TIME = 1000 * 60 * 60 * 24 * 6;
    private static final long THREE_WEEK_TIME = 1000 * 60 * 60 * 24 * 14;
    /**
     * Five-second tolerance in getFriendTime: a timestamp up to 5 s in the future still falls
     * through to the just-now branch instead of being shown as a full date.
     */
    private static final long OFFSET = 1000 * 5;
    private static final String MONTH_DAY = "MM.dd";
    private static final String YEAR_MONTH_DAY = "yyyy-MM-dd";
    private static final String YEAR_MONTH_DAY_ = "yyyy.MM.dd";
    /**
     * Year-month-day-time pattern with unit characters between the fields; M is unpadded, so
     * single-digit months show one digit while days keep two.
     */
    private static final String YEAR_MONTH_DAY_HH_MM ="yyyy年M月dd日 HH:mm";

    public DateUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 格式化成人易读的时间：
     * 1：1小时内，显示刚刚或n分钟前
     * 2：今天或昨天，显示今天/昨天加时间
     * 3：今年内更早，显示MM-dd HH:mm
     * 4：往年，显示yyyy-MM-dd HH:mm
     *
     * @param ctx     上下文
     * @param millSec 1970年至今总毫秒数
     * @return String
     */
    public static String format2HumanTime(Context ctx, long millSec) {
        String retDateStr = "";

        long diff = System.currentTimeMillis() - millSec;

        // Future timestamps clamp to a gap of 0, so a time slightly ahead of the device clock
        // shows as just now rather than as a negative minute count.
        diff = diff > 0 ? diff : 0;

        if (diff < HOUR) {
            // 转换为分钟钟
            long min = diff / MINUTE;
            // Minutes are whole and truncated: a 59-second gap gives 0 and the just-now string,
            // while 125 seconds gives 2 minutes before.
            retDateStr = (min == 0) ? ctx.getResources().getString(R.string.bookreview_just_now) : ctx.getResources().getString(R.string.bookreview_minutes_before, min);
        } else {
            StringBuilder formateDate = new StringBuilder();

            // 今天、昨天、近期、很久以前
            Calendar now = Calendar.getInstance();
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(millSec);

            // This is a calendar-day difference, not elapsed days. A time at 22:00 yesterday seen
            // at 01:00 today is 3 hours old, skips the minute branch, gets differ 1 and is shown
            // as yesterday.
            int differ = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);

            String formatStr = "";
            int yearDiff = now.get(Calendar.YEAR) - date.get(Calendar.YEAR);

            // When the year differs, the full yyyy-MM-dd HH:mm pattern is chosen no matter how
            // small the gap is.
            if (yearDiff > 0) {
                formatStr = "yyyy-MM-dd HH:mm";
            } else {
                if (differ == 0) {
                    // Today and yesterday share one pattern here; the word that tells them apart
                    // is prepended after formatting.
                    formatStr = ctx.getResources().getString(R.string.bookreview_today_yesterday_hm);
                } else if (differ == 1) {
                    formatStr = ctx.getResources().getString(R.string.bookreview_today_yesterday_hm);
                } else {
                    formatStr = "MM-dd HH:mm";
                }
            }

            FastDateFormat df = FastDateFormat.getInstance(formatStr, null, null);
            formateDate.append(df.format(millSec));

            if (differ == 0) {
                // The localized day word comes first and the formatted time follows it directly,
                // with no separator added in code.
                retDateStr = ctx.getResources().getString(R.string.bookreview_today) + formateDate.toString();
            } else if (differ == 1) {
                retDateStr = ctx.getResources().getString(R.string.bookreview_yesterday) + formateDate.toString();
            } else {
                retDateStr = formateDate.toString();
            }
        }

        return retDateStr;
    }

    public static String getFormatDate(long times, String dateformat) {
        String newdate;
        // A zero timestamp counts as no time and yields "" rather than an epoch date. A null or
        // empty pattern falls back to yyyy-MM-dd HH:mm.
        if (times == 0 ) {
            newdate = "";
        } else {
            if(TextUtils.isEmpty(dateformat)){
                dateformat = "yyyy-MM-dd HH:mm";
            }
            Date date = new Date(times);
            SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
            newdate = dateFormat.format(date);
        }
        return newdate;
    }

    /**
     * 格式化时间
     *
     * @param context
     * @param time    需要格式化的时间 ,单位都是毫秒
     * @return String
     */
    public static String getFriendTime(Context context, long time) {
        long curTime = System.currentTimeMillis();
        // A positive subTime means the time lies in the past; the branches below test it from
        // smallest range to largest.
        long subTime = curTime - time;
        Calendar iCalendar = Calendar.getInstance();
        iCalendar.setTimeInMillis(time);
        int startYear = iCalendar.get(Calendar.YEAR);
        int startMonth = iCalendar.get(Calendar.MONTH) + 1;
        int startDay = iCalendar.get(Calendar.DATE);
        int startHour = iCalendar.get(Calendar.HOUR_OF_DAY);
        int startMinute = iCalendar.get(Calendar.MINUTE);
        // The start fields must be read before this reset, because afterwards the shared Calendar
        // describes the current time. Only the year and, in one branch, the day are read from it
        // again.
        iCalendar.setTimeInMillis(curTime);
        int curYear = iCalendar.get(Calendar.YEAR);
        String strTime;
        // More than OFFSET in the future, the time is shown as a full year-month-day string
        // instead of a relative one.
        if (subTime < -OFFSET) {
            strTime = context.getString(
                    R.string.bookreview_time_year_month_day);
            strTime = String.format(strTime, startYear, startMonth,
                    startDay);
        } else if (subTime < MINUTE) {
            strTime = context.getString(R.string.bookreview_just_minute);
        } else if (subTime < HOUR) {
            strTime = context.getString(R.string.bookreview_time_minute);
            strTime = String.format(strTime, subTime / MINUTE);
        } else if (subTime < DAY) {
            strTime = context.getString(R.string.bookreview_time_hour);
            // Hours are truncated: a 90-minute gap is under DAY and formats as 1 hour.
            strTime = String.format(strTime, subTime / HOUR);
        } else if (subTime < DAY * 2) {
            // Between 24 and 48 hours, the day-of-month difference chooses between yesterday and
            // the day before. A start at 23:00 seen at 01:00 two dates later is 26 hours old and
            // gets the day-before string, filled with the start's hour and minute.
            int curDay = iCalendar.get(Calendar.DATE);
            if (curDay - startDay < 2)
                strTime = context.getString(R.string.bookreview_time_hour_minute_yesterday);
            else
                strTime = context
                        .getString(R.string.bookreview_time_hour_minute_before_yesterday);
            strTime = String.format(strTime, startHour, startMinute);
        } else {
            // Older than 48 hours, the year is included only when it differs from the current one.
            if (startYear != curYear) {
                strTime = context
                        .getString(R.string.bookreview_time_year_month_day);
                strTime = String.format(strTime, startYear, startMonth,
                        startDay);
            } else {
                strTime = context
                        .getString(R.string.bookreview_time_month_day);
                strTime = String.format(strTime, startMonth, startDay);
            }
        }
        return strTime;
    }

    /**
     * 得到书评日期显示样式
     *
     * @param context
     * @param timestramp
     * @return
     */
    public static String getBookReportDateText(Context context, final long timestramp) {
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY);
        // The resource is filled with two yyyy-MM-dd strings: the given time first and today
        // second.
        return context.getString(R.string.bookreview_bookreport_format_date, sdf.format(new Date(timestramp)), sdf.format(new Date()));
    }

    /**
     * 得到推荐日期显示
     *
     * @param context
     * @param timestramp
     * @return
     */
    public static String getBookRecommendDateText(Context context, final long timestramp) {
        return context.getString(R.string.bookreview_recommend_date, format2HumanTime(context, timestramp));
    }

    public static String getBookDetailDateText(Date date, String format) {
        // The pattern goes straight to SimpleDateFormat, so an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 通书城通用统计样式 按天/周/月 最多的几本书
     * @param startTime
     * @param type :1 为周统计，2为每月统计，  每天统计请调用 getBookDetailDateText
     * @return
     */
    public static String getStatisticTime(long startTime, int type) {
        Date start = new Date(startTime);
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY_);
        SimpleDateFormat lsdf = new SimpleDateFormat(MONTH_DAY);
        String stsr = sdf.format(start);
        // Type 1 appends the date six days later, and type 2 appends a month-based end date. Any
        // other type returns the start date alone, with no separator.
        switch (type) {
            case 1:
                long ld = startTime + SIX_DAY_TIME;
                Date last = new Date(ld);
                stsr = stsr + "-" + lsdf.format(last);
                break;//最后一定要加 break; 不然还会继续执行下面的程序
            case 2:
                Calendar calendar = Calendar.getInstance();    //构造日历类
                calendar.setTime(start);
                // Setting day 1 and rolling back one day wraps within the same month to its last
                // day, because roll never changes larger fields. DATE then gives the month's
                // length, for example 30 for a 30-day month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.roll(Calendar.DAY_OF_MONTH, -1);
                //获取某月最大天数
                long ld1 = startTime + (calendar.get(Calendar.DATE) - 1) * DAY;
                // The end is startTime plus length-minus-one whole days. A start on the 1st of a
                // 30-day month therefore ends on the 30th, shown as MM.dd.
                Date lastMoth = new Date(ld1);
                stsr = stsr + "-" + lsdf.format(lastMoth);
                break;
        }
        return stsr;
    }

    /**
     * Uses the same ranges as getStatisticTime, but both ends are yyyy-MM-dd and are joined by "!"
     * instead of "-".
     */
    public static String getStatisticCreateTime(long startTime, int type) {
        Date start = new Date(startTime);
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY);
        SimpleDateFormat lsdf = new SimpleDateFormat(YEAR_MONTH_DAY);
        String stsr = sdf.format(start);
        switch (type) {
            case 1:
                long ld = startTime + SIX_DAY_TIME;
                Date last = new Date(ld);
                stsr = stsr + "!" + lsdf.format(last);
                break;//最后一定要加 break; 不然还会继续执行下面的程序
            case 2:
                Calendar calendar = Calendar.getInstance();    //构造日历类
                calendar.setTime(start);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.roll(Calendar.DAY_OF_MONTH, -1);
                //获取某月最大天数
                long ld1 = startTime + (calendar.get(Calendar.DATE) - 1) * DAY;
                Date lastMoth = new Date(ld1);
                stsr = stsr + "!" + lsdf.format(lastMoth);
                break;
        }
        return stsr;
    }
    /**
     * 系列书上报表详情时间的显示
     *
     * @param CreateTime 创建时间
     *
     */
    public static String getReportCreateTime(long CreateTime) {
        Date create = new Date(CreateTime);
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY_HH_MM);
        return sdf.format(create);
    }

    /**
     * 报表年月的显示
     *
     * @param startTime
     *
     */
    public static String getYearAndMonth(long startTime) {
        Date create = new Date(startTime);
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY);
        String tempDate = sdf.format(create);
        // The year and the zero-padded month are joined with no separator, so month 3 gives the
        // year's digits followed by "03".
        String year = tempDate.split("-")[0];
        String month = tempDate.split("-")[1];
        return year + month;
    }
    /**
     * 系列书上报表年周的显示
     *
     * @param createTime
     *
     */
    public static String getYearAndWeek(long createTime) {
        Date create = new Date(createTime);
        SimpleDateFormat sdf = new SimpleDateFormat(YEAR_MONTH_DAY);
        String tempDate = sdf.format(create);
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        String year = tempDate.split("-")[0];
        try {
            // Formatting and then parsing yyyy-MM-dd drops the time of day, so the week is read at
            // midnight. If parsing fails, the exception is only printed and c keeps the current
            // time.
            c.setTime(sdf.parse(tempDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // WEEK_OF_YEAR counts from Monday-started weeks and is reduced by one, so the first week
        // is reported as 0. The year part comes from the date, not from the week's year.
        int week = c.get(Calendar.WEEK_OF_YEAR) - 1;
        return year + "-" + week;
    }
    /**
     * 系列书材料报表 判断 时间差是否超出3周
     *
     * @param startTime
     *
     */
    public static boolean isBeyongThreeWeeks(long startTime) {
        // Returns false, meaning within range, in three cases. In the same year, false when the
        // current week is at most 3 after the start week. In any other year, false when the
        // current week minus the start week is -49 or less; start week 50 and current week 1 give
        // -49. It is also false if either string splits into fewer than two parts.
        boolean flag = true;
        String startTimeYW = getYearAndWeek(startTime);
        String currentTimeYW = getYearAndWeek(System.currentTimeMillis());
            if (startTimeYW.split("-").length > 1 && currentTimeYW.split("-").length > 1) {
                String starYear = startTimeYW.split("-")[0];
                String starWeek = startTimeYW.split("-")[1];
                String currentYear = currentTimeYW.split("-")[0];
                String currentWeek = currentTimeYW.split("-")[1];
                if (starYear.equals(currentYear)) {
                    if (Integer.parseInt(currentWeek) - Integer.parseInt(starWeek) <= 3) {
                        flag = false;
                    }
                }else {
                    if (Integer.parseInt(currentWeek) - Integer.parseInt(starWeek) <= -49) {
                        flag = false;
                    }
                }

            } else {
                flag = false;
            }


        return flag;
    }
    /**
     * 系列书表单 判断 年月相关错误 超出3个月
     *
     * @param startTime
     *
     */
    public static boolean isBeyongThreeMonth(long startTime) {
        boolean flag = true;
        Calendar cal = Calendar.getInstance();
        Date currentTime = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String curTime = sdf.format(currentTime);
        // SimpleDateFormat.format accepts the long as a Number of epoch milliseconds, so startTime
        // needs no Date wrapper.
        String []startTimeYM=sdf.format(startTime).split("-");
        String []curTimeYM=curTime.split("-");
        // In the same year, the result is false when the month gap is under 4: start month 2 and
        // current month 5 give 3. In a different year, it is false when current month minus start
        // month is below -8: start 11 and current 2 give -9.
        if (curTimeYM[0].equals(startTimeYM[0])){
            if (Integer.parseInt(curTimeYM[1])-Integer.parseInt(startTimeYM[1])<4){
                flag = false;
            }
        }else {
            if (Integer.parseInt(curTimeYM[1])-Integer.parseInt(startTimeYM[1])<-8){
                flag = false;
            }
        }

        return flag;
    }



}
