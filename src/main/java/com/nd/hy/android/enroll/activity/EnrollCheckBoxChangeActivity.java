package com.nd.hy.android.enroll.activity;

import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollCheckBoxChangeFragment;

/**
 * The choice of any options of a form item (key_form_Item, is_just_show).
 */
public class EnrollCheckBoxChangeActivity extends BaseEnrollActivity {

    @Override
    protected Fragment createFragment() {
        // The page's behaviour lives in EnrollCheckBoxChangeFragment; this activity only hands it
        // over.
        return new EnrollCheckBoxChangeFragment();
    }
}
