package com.nd.sdp.android.todoui.view.activity;

import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * Base of the to-do screens: an AppCompat activity (the layouts bring their own Toolbar) whose
 * home/up button closes it.
 */
public class TDLBaseActivity extends CommonBaseCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
