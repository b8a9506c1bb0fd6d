/*
 * Base activity for the timed-message screens, so each subclass gets the same toolbar behaviour:
 * the Up/home button runs the normal back action.
 */
package com.nd.im.module_tm.ui.view.activity;

import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 基础页面类
 * 用于消息模块主要页面的基类
 * <p>
 */
public class TmBaseActivity extends CommonBaseCompatActivity {

    public TmBaseActivity() {
        // Never runs; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the home item as handled, so the superclass never processes it.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
