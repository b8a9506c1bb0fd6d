/*
 * Stand-in for the news SDK's NotificationJumpService (outside code): the page that a news
 * notification opens; it opens the news page named by its "JUMP_URL" extra and closes.
 */
package com.nd.sdp.android.rnnews.service;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public class NotificationJumpService extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("JUMP_URL");
        if (!TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(this, url);
        }
        finish();
    }
}
