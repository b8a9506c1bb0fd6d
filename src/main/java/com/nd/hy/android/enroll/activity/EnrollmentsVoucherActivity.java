package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.enroll.fragment.EnrollFormsFragment;

/**
 * The latest enrolment of a voucher's holder (unit_id, user_id), its form answers shown.
 */
public class EnrollmentsVoucherActivity extends EnrollmentsActivity {

    /**
     * With user_id set, the form loads this user's latest enrolment instead of the current user's.
     * The show-only and load-latest flags come from EnrollmentsActivity.
     */
    public static void launch(Context context, String unitId, long userId) {
        Intent intent = new Intent(context, EnrollmentsVoucherActivity.class);
        intent.putExtra(EnrollFormsFragment.KEY_UNIT_ID, unitId);
        intent.putExtra(EnrollFormsFragment.KEY_USER_ID, userId);
        context.startActivity(intent);
    }
}
