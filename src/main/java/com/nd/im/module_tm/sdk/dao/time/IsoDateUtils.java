/*
 * Converts between epoch milliseconds and strings with a numeric zone offset, such as
 * 2222-01-01T00:00:00.000+0800, through one shared formatter, and shifts local times to server
 * time through TimeUtils.
 */
package com.nd.im.module_tm.sdk.dao.time;

import android.text.TextUtils;

import com.nd.sdp.im.common.utils.time.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Iso时间相关工具类
 */
public class IsoDateUtils {
    /**
     * The Z in the pattern reads and writes offsets like +0800; output is rendered in the device's
     * default time zone.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINA);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 解析字符串为毫秒级别的时间戳，如果为空或无法解析，返回0
     * @param isoTime 要解析的时间
     * @return 毫秒级别的时间戳
     */
    public static long parseIsoTime(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return 0;
        }
        // A string that fails to parse is logged and becomes 0, the same result as empty input, so
        // callers cannot tell the two apart.
        try {
            Date date = formatter.parse(isoTime);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 格式化毫秒级别的时间戳为Iso时间字符串，小于等于-1时返回最大日期
     * @param millisecond 要格式化的时间
     * @return 格式化好的时间字符串
     */
    public static String formatIsoTime(long millisecond) {
        // Every negative input, not just -1, maps to the fixed far-future date instead of being
        // formatted.
        if (millisecond <= -1) {
            return "2222-01-01T00:00:00.000+0800";
        }
        return formatter.format(new Date(millisecond));
    }

    /**
     * 将客户端时间转换为服务器时间
     * @param millisecond 毫秒级别的时间戳
     * @return 转换为服务器时间的时间戳
     */
    public static long toServerTime(long millisecond) {
        return TimeUtils.adjustLocalTimeToServerTime(millisecond);
    }
}
