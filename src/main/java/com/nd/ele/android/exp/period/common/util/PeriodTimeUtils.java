package com.nd.ele.android.exp.period.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Text of a periodic exam's time rule: the daily frames (type 1), the week days and their frames
 * (type 2), or each given frame on its own line (type 3).
 */
public class PeriodTimeUtils {

    private PeriodTimeUtils() {
    }

    /**
     * Empty for a null config or an unknown type. Types 1 and 2 lead with a space, and type 3 does
     * not.
     */
    public static String getExamTimePeriod(Context context, PeriodConfig periodConfig) {
        if (periodConfig == null) {
            return "";
        }
        switch (periodConfig.getType()) {
            case 1:
                return " " + context.getString(R.string.ele_exp_ped_period_daily, frames(periodConfig, ", "));
            case 2:
                return " " + context.getString(R.string.ele_exp_ped_period_weekly,
                        weekDays(context, periodConfig.getWeekDays()), frames(periodConfig, ", "));
            case 3:
                // Each frame goes on its own line, e.g. "08:00 - 10:00\n14:00 - 16:00".
                return frames(periodConfig, "\n");
            default:
                return "";
        }
    }

    /**
     * Each frame reads "start - end", e.g. "08:00 - 10:00"; null frames give an empty string.
     */
    private static String frames(PeriodConfig periodConfig, String separator) {
        List<String> texts = new ArrayList<>();
        if (periodConfig.getTimeFrames() != null) {
            for (PeriodConfig.TimeFrame frame : periodConfig.getTimeFrames()) {
                texts.add(frame.getStartTime() + " - " + frame.getEndTime());
            }
        }
        return TextUtils.join(separator, texts);
    }

    /** Day 1 is Monday and day 7 Sunday; days out of that range are left out. */
    private static String weekDays(Context context, List<Integer> days) {
        String[] names = context.getResources().getStringArray(R.array.ele_exp_ped_week_days);
        List<String> texts = new ArrayList<>();
        if (days != null) {
            for (Integer day : days) {
                // The bound is the array's length, not a fixed 7; null entries are skipped.
                if (day != null && day >= 1 && day <= names.length) {
                    // Day 3 maps to names[2].
                    texts.add(names[day - 1]);
                }
            }
        }
        return TextUtils.join(", ", texts);
    }
}
