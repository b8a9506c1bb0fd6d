/*
 * Opened by a notification tap, it reads the page extra, rewrites it with NotiUtil.getPage, asks
 * AppFactory to open the result, and finishes immediately, so it keeps no screen of its own.
 */
package com.nd.sdp.android.alarmclock.notice;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

public class ProxyActivity extends Activity {
    private static final String TAG = "ProxyActivity";
    public static final String KEY_PAGE = "key_page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uriText = getIntent().getStringExtra(KEY_PAGE);
        Log.d(TAG, "uriText=[" + uriText + "]");
        AppFactory.instance().goPage(ProxyActivity.this, NotiUtil.getPage(uriText));
        ProxyActivity.this.finish();
    }
}
