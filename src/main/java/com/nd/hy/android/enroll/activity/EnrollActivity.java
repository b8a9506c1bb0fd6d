package com.nd.hy.android.enroll.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollFragment;

/**
 * The enrolment entry page (unit_id, is_just_show, type): it sends the user on to the form, the result or a direct enrolment.
 */
public class EnrollActivity extends BaseEnrollActivity {

    @Override
    protected Fragment createFragment() {
        // The page's behaviour lives in EnrollFragment; this activity only hands it to the base.
        return new EnrollFragment();
    }
}
