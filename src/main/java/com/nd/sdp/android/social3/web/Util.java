/*
 * Static helpers that check strict yyyy-MM-dd dates and HH:mm times and split such strings into
 * integer parts. The getters do no checking of their own: a missing separator or a non-numeric
 * part throws, so their input is expected to have passed the matching validator.
 */
package com.nd.sdp.android.social3.web;

import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * 工具类
 * 校验日期、时间格式等
 */
class Util {

    private Util(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断是否为有效的 yyyy-MM-dd 日期格式
     */
    static boolean isValidDate(String date) {
        if (date == null) {
            return false;
        }
        // Non-lenient parsing rejects impossible values such as month 13 or 30 February.
        // parse(String) throws when the start is bad but accepts trailing text, so the second
        // parse with a ParsePosition checks that the whole string was consumed; a valid date
        // followed by "x" would otherwise pass.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        try {
            df.parse(date);
            df.parse(date, pos);
            return pos.getIndex() == date.length();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断是否为有效的 HH:mm 时间格式
     */
    static boolean isValidTime(String time) {
        if (time == null) {
            return false;
        }
        // The same strict two-step check is applied to HH:mm; hours run from 0 to 23, so 24:00 and
        // 12:60 are rejected.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        df.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        try {
            df.parse(time);
            df.parse(time, pos);
            return pos.getIndex() == time.length();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


    static int getYear(String strDate) {
        int year = Integer.parseInt(strDate.substring(0, strDate.indexOf("-")));
        return year;
    }

    static int getMonth(String strDate) {
        // The month is the text between the first and second hyphen, and getDay takes the text
        // after the last hyphen.
        int month = Integer.parseInt(strDate.substring(strDate.indexOf("-") + 1,
                strDate.indexOf("-", strDate.indexOf("-") + 1)));
        return month;
    }


    static int getDay(String strDate) {
        int day = Integer.parseInt(strDate.substring(strDate.lastIndexOf("-") + 1,
                strDate.length()));
        return day;
    }


    /**
     * For "09:05", getHour gives 9 and getMinute gives 5, since parseInt drops leading zeros.
     */
    static int getHour(String strTime) {
        int hour = Integer.parseInt(strTime.substring(0, strTime.indexOf(":")));
        return hour;
    }

    static int getMinute(String strTime) {
        int minute = Integer.parseInt(strTime.substring(strTime.lastIndexOf(":") + 1,
                strTime.length()));
        return minute;
    }

}
