package com.nd.hy.android.enroll.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollResultFragment;

/**
 * The result of an enrolment (key_user_enroll, type).
 */
public class EnrollResultActivity extends BaseEnrollActivity {

    @Override
    protected Fragment createFragment() {
        // The fragment takes the result from this page's extras, so nothing is passed to it here.
        return new EnrollResultFragment();
    }
}
