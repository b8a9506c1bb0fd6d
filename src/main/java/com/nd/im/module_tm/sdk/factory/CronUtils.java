/*
 * Builds and reads the cron strings that schedule sends. buildCronExpression takes seconds, minute
 * and hour from a timestamp's device-local time, then buildCronFields appends day fields chosen by
 * the repeat type. parseRepeatType recovers the type by matching the day-field shapes the builder
 * emits.
 */
package com.nd.im.module_tm.sdk.factory;

import com.nd.im.module_tm.sdk.common.RepeatType2;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * cron格式表达式的工具类
 */
public final class CronUtils {

    /**
     * 根据重复类型构建cron格式表达式
     * @param timeStamp 时间戳
     * @param repeatType 重复类型
     * @return cron格式表达式
     */
    public static String buildCronExpression(long timeStamp, RepeatType2 repeatType) {
        // Calendar.getInstance uses the default zone, so 14:05:09 local on a Tuesday becomes 9 5
        // 14 ? * 3 for EVERY_WEEK.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        StringBuilder cronExpression = new StringBuilder();
        cronExpression.append(calendar.get(Calendar.SECOND))
                .append(" ")
                .append(calendar.get(Calendar.MINUTE))
                .append(" ")
                .append(calendar.get(Calendar.HOUR_OF_DAY)) // 24小时制
                .append(" ")
                .append(buildCronFields(calendar, repeatType));

        return cronExpression.toString();
    }

    /**
     * 从cron表达式析出重复类型
     * @param cronExpression cron表达式
     * @return 重复类型：EVERY_DAY（每天重复）、EVERY_WEEK（每周重复）、NONE（不重复）
     */
    public static RepeatType2 parseRepeatType(String cronExpression) {
        // Daily expressions built here end in * * ?, so finding that text anywhere is enough.
        int dayIndex = cronExpression.lastIndexOf("* * ?");
        if (dayIndex != -1) {
            return RepeatType2.EVERY_DAY;
        }
        // Otherwise a space, one asterisk, a space and a digit 1 to 7 marks the weekly ? * N tail.
        // One-off expressions hold numbers where the asterisk would sit, so they fall through to
        // NONE.
        Pattern pattern = Pattern.compile("\\s?\\s[*]{1}\\s[1-7]");
        Matcher matcher = pattern.matcher(cronExpression);
        if (matcher.find() && matcher.start() != -1) {
            return RepeatType2.EVERY_WEEK;
        }
        return RepeatType2.NONE;
    }

    /**
     * 根据重复类型构建cron表达式中日、月、星期（及年）部分
     *
     * @param calendar Calendar
     * @param repeatType 重复类型
     * @return 年月日部分构建字符串
     */
    private static String buildCronFields(Calendar calendar, RepeatType2 repeatType) {
        StringBuilder cronFields = new StringBuilder();
        String result;

        switch (repeatType) {
            case EVERY_DAY: // 每天
                result = cronFields.append("*")
                        .append(" ")
                        .append("*")
                        .append(" ")
                        .append("?")
                        .toString();
                break;
            case EVERY_WEEK: //每周
                // Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, which is the 1-7
                // range parseRepeatType looks for.
                result = cronFields.append("?")
                        .append(" ")
                        .append("*")
                        .append(" ")
                        .append(calendar.get(Calendar.DAY_OF_WEEK))
                        .toString();
                break;
            case NONE:
            default: // none
                // Calendar months count from 0, hence the +1. Day 7 of month index 2 gives 7 3 ?
                // followed by the year, pinning the send to a single date.
                result = cronFields.append(calendar.get(Calendar.DAY_OF_MONTH))
                        .append(" ")
                        .append(calendar.get(Calendar.MONTH) + 1) // 月份比较特殊
                        .append(" ")
                        .append("?")
                        .append(" ")
                        .append(calendar.get(Calendar.YEAR))
                        .toString();
                break;
        }
        return result;
    }

}
