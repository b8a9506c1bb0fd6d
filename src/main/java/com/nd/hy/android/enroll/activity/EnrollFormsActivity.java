package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollFormsFragment;
import com.nd.hy.android.enroll.model.UserEnroll;

/**
 * A unit's enrolment form: a new one to fill in and send, or an enrolment's answers to show or
 * change.
 */
public class EnrollFormsActivity extends BaseEnrollActivity {

    /**
     * EnrollFormsFragment reads these extras under its own keys. A non-null userEnroll shows that
     * enrolment's answers without loading anything. The type is only passed on to the result page
     * after the form is sent.
     */
    public static Intent intent(Context context, String unitId, UserEnroll userEnroll, boolean isJustShow, int type) {
        Intent intent = new Intent(context, EnrollFormsActivity.class);
        intent.putExtra(EnrollFormsFragment.KEY_UNIT_ID, unitId);
        intent.putExtra(EnrollFormsFragment.KEY_USER_ENROLL, userEnroll);
        intent.putExtra(EnrollFormsFragment.KEY_IS_JUST_SHOW, isJustShow);
        intent.putExtra(EnrollFormsFragment.KEY_TYPE, type);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return new EnrollFormsFragment();
    }
}
