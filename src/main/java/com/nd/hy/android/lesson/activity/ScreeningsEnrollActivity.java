package com.nd.hy.android.lesson.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.fragment.ScreeningsEnrollFragment;

/**
 * 场次报名：a session of the offline course, its time and place and the enrol, voucher and scan
 * actions.
 */
public class ScreeningsEnrollActivity extends ELessonFragmentActivity {

    @Override
    protected Fragment getFragment() {
        // The fragment gets this activity's extras, which describe the session, as its arguments.
        return new ScreeningsEnrollFragment();
    }
}
