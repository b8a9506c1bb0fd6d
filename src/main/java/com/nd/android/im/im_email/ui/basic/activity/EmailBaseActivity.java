/*
 * Base activity for email screens. The toolbar home button finishes the activity, and when the
 * activity is destroyed any pending toast is cancelled and the soft keyboard is hidden.
 */
package com.nd.android.im.im_email.ui.basic.activity;

import android.view.MenuItem;

import com.nd.android.im.im_email.ui.util.KeyboardUtils;
import com.nd.android.im.im_email.ui.util.ToastHelper2;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class EmailBaseActivity extends CommonBaseCompatActivity {

    public EmailBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the home tap, and any other item falls through to the
        // superclass.
        if (android.R.id.home == item.getItemId()) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The toast helper is a shared instance, so a toast from this screen would otherwise
        // outlive it.
        ToastHelper2.getInstance().cancelToast();

        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
