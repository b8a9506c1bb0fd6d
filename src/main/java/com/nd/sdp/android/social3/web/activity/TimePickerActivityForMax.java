package com.nd.sdp.android.social3.web.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;

import com.nd.app.factory.ap1538287635133.R;

import java.util.Locale;

/**
 * Picks a time of day (24 hours) from the first one given (shown at first) to the last; a time
 * outside them is taken as the nearer one. Answers "HH:mm".
 */
public class TimePickerActivityForMax extends PickerActivity {
    private static final String KEY_MIN = "key_min_time";
    private static final String KEY_MAX = "key_max_time";

    private TimePicker mPicker;

    /**
     * Times travel as minutes of the day, so 9:30 becomes 570 and 18:00 becomes 1080.
     */
    public static void start(Context context, int hour, int minute, int maxHour, int maxMinute) {
        open(context, new Intent(context, TimePickerActivityForMax.class)
                .putExtra(KEY_MIN, hour * 60 + minute)
                .putExtra(KEY_MAX, maxHour * 60 + maxMinute));
    }

    @Override
    View createPicker() {
        int min = getIntent().getIntExtra(KEY_MIN, 0);
        mPicker = new TimePicker(this);
        mPicker.setIs24HourView(true);
        mPicker.setHour(min / 60);
        mPicker.setMinute(min % 60);
        return mPicker;
    }

    @Override
    Intent answer() {
        int min = getIntent().getIntExtra(KEY_MIN, 0);
        // A max below min is raised to min, so the range never inverts. A missing max then allows
        // only min.
        int max = Math.max(min, getIntent().getIntExtra(KEY_MAX, 0));
        // Clamps the picked time into [min, max]. With 540..1080 (9:00 to 18:00), a pick of 20:00
        // (1200) answers "18:00".
        int time = Math.max(min, Math.min(max, mPicker.getHour() * 60 + mPicker.getMinute()));
        return action(R.id.ndwawe_id_action_time_choose).putExtra("key_time_choose",
                String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
    }
}
