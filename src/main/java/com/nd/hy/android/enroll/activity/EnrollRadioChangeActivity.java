package com.nd.hy.android.enroll.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.base.BaseEnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollRadioChangeFragment;
import com.nd.hy.android.enroll.model.EnrollFormItem;

/**
 * The choice of one option of a form item (key_form_Item, is_just_show).
 */
public class EnrollRadioChangeActivity extends BaseEnrollActivity {

    /**
     * The caller chooses the page, so the form opens both its radio and its checkbox pages through
     * this method. The extras' keys must match the ones the chosen page reads.
     */
    public static Intent intent(Context context, Class<?> page, EnrollFormItem item, boolean isJustShow) {
        Intent intent = new Intent(context, page);
        intent.putExtra("key_form_Item", item);
        intent.putExtra("is_just_show", isJustShow);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return new EnrollRadioChangeFragment();
    }
}
