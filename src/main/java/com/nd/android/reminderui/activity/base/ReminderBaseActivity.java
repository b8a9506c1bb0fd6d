/*
 * Base activity that, on create, records whether the launching intent carries the extra
 * "is_first_grade_page" with that same string as its value.
 */
package com.nd.android.reminderui.activity.base;

import android.os.Bundle;

import com.nd.commonResource.activity.SocialBaseCompatActivity;

public class ReminderBaseActivity extends SocialBaseCompatActivity {
    protected boolean mIsFirstGradePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling equals on the literal makes a missing extra give false instead of throwing.
        mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page"));
    }
}
