/*
 * Builds a two-step call schedule around the next target time, about 68 seconds after local
 * midnight, mapping each call time to a flag. getTargetOverTimeStamp finds that target, and
 * getCycleCallMap derives both entries from it.
 */
package com.nd.sdp.android.floatingbtn.util;

import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * 生成循环调用任务
 */

public final class FloatingBtnCycleCallUtils {

    private FloatingBtnCycleCallUtils() {
    }

    /**
     * Keys keep insertion order: the target minus one minute first, then the target. The first
     * value is true only while now is still before it; for example, at 23:59:30 the target is
     * 00:01:08 next day, the first key is 00:00:08 and its value is true.
     */
    public static LinkedHashMap<Long, Boolean> getCycleCallMap() {
        LinkedHashMap<Long, Boolean> mapRet = new LinkedHashMap<>();

        long lCurTimeStamp = System.currentTimeMillis();
        long lTargetOverTimeStamp = getTargetOverTimeStamp();

        //第1次调用，即浮标生效前一分钟，设置失效
        mapRet.put(lTargetOverTimeStamp - 60000L, lCurTimeStamp < (lTargetOverTimeStamp - 60000L));

        //第2次调用，即浮标生效，生效
        mapRet.put(lTargetOverTimeStamp, true);

        return mapRet;
    }

    private static long getTargetOverTimeStamp() {
        //判断当前时间是否已过今天的目标时间点（当天零点后68秒）
        Calendar calendar = Calendar.getInstance();
        long lCurTimeStamp = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        long lCurDayRangeTimeStamp = calendar.getTimeInMillis() + 68000L;
        // Once today's target is reached, one day is added, so the returned target is always later
        // than now.
        if (lCurTimeStamp >= lCurDayRangeTimeStamp) {
            //已过今天的目标时间点，则取第二天的
            lCurDayRangeTimeStamp += 86400000L;
        }

        return lCurDayRangeTimeStamp;
    }

}
