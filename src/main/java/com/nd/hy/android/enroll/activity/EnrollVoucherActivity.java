package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollVoucherFragment;

/**
 * A user's study voucher of a unit, shown from the voucher web page.
 */
public class EnrollVoucherActivity extends BaseEnrollActivity {

    /**
     * The fragment gets both values only from these extras, so this page should be started through
     * this method.
     */
    public static void launch(Context context, String unitId, long userId) {
        Intent intent = new Intent(context, EnrollVoucherActivity.class);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        // A missing user_id reads as 0, and a missing unit_id reads as null.
        return EnrollVoucherFragment.newInstance(getIntent().getStringExtra("unit_id"),
                getIntent().getLongExtra("user_id", 0));
    }
}
