package com.nd.sdp.android.social3.web.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.nd.app.factory.ap1538287635133.R;

import java.util.Calendar;
import java.util.Locale;

/** Picks a date from the first one given (shown at first) to the last; answers "yyyy-MM-dd". */
public class DatePickerActivityForMax extends PickerActivity {
    private static final String KEY_MIN = "key_min_date";
    private static final String KEY_MAX = "key_max_date";

    private DatePicker mPicker;

    /** Months are 1 to 12. */
    public static void start(Context context, int year, int month, int day, int maxYear, int maxMonth, int maxDay) {
        open(context, new Intent(context, DatePickerActivityForMax.class)
                .putExtra(KEY_MIN, new int[]{year, month, day})
                .putExtra(KEY_MAX, new int[]{maxYear, maxMonth, maxDay}));
    }

    @Override
    View createPicker() {
        int[] min = getIntent().getIntArrayExtra(KEY_MIN);
        int[] max = getIntent().getIntArrayExtra(KEY_MAX);
        mPicker = new DatePicker(this);
        // DatePicker months count from 0, so the 1 to 12 month is lowered here and raised again in
        // answer.
        mPicker.init(min[0], min[1] - 1, min[2], null);
        mPicker.setMinDate(millis(min));
        // A max earlier than the min is raised to the min, which leaves that one day as the whole
        // range.
        mPicker.setMaxDate(Math.max(millis(min), millis(max)));
        return mPicker;
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so each date is its midnight in the default time zone,
        // not the current time of day.
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    @Override
    Intent answer() {
        // Locale.US keeps the digits ASCII in any locale. The month goes back to 1 to 12, and
        // every field is zero-padded.
        return action(R.id.ndwawe_id_action_date_choose).putExtra("key_date_string", String.format(Locale.US,
                "%04d-%02d-%02d", mPicker.getYear(), mPicker.getMonth() + 1, mPicker.getDayOfMonth()));
    }
}
