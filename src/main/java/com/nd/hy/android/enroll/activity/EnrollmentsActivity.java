package com.nd.hy.android.enroll.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollFormsFragment;

/**
 * The current user's latest enrolment in a unit (unit_id), its form answers shown.
 */
public class EnrollmentsActivity extends BaseEnrollActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must be set before super.onCreate, which commits the fragment that reads them.
        // Together they make the form show-only and load the latest enrolment instead of the
        // unit's settings.
        getIntent().putExtra(EnrollFormsFragment.KEY_IS_JUST_SHOW, true);
        getIntent().putExtra(EnrollFormsFragment.KEY_LOAD_LATEST, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        return new EnrollFormsFragment();
    }
}
