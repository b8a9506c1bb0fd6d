package com.nd.sdp.android.alarmclock.component.noti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.notice.NotiParam;
import com.nd.sdp.android.alarmclock.notice.NotiReceive;
import com.nd.sdp.android.alarmclock.notice.ProxyActivity;

/**
 * Shown (started by class name from NotiReceive) when an alarm fires while the app is in the
 * foreground: the alarm's text, "Open" (goes to the alarm's page, as a notification tap does
 * through ProxyActivity) and "Close".
 */
public class NotiActivity extends Activity {
    private NotiParam mNotiParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndacc_activity_noti);
        mNotiParam = getIntent().getParcelableExtra(NotiReceive.KEY_NOTI_PARAM);
        // Started without a NotiParam, the page closes at once.
        if (mNotiParam == null) {
            finish();
            return;
        }
        String text = mNotiParam.getContentText();
        ((TextView) findViewById(R.id.ndacc_noti_text)).setText(
                TextUtils.isEmpty(text) ? getString(R.string.ndacs_a_new_alarm) : text);
        findViewById(R.id.ndacc_noti_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the alarm's page is passed on; ProxyActivity opens it. This page then
                // closes.
                Intent intent = new Intent(NotiActivity.this, ProxyActivity.class);
                intent.putExtra(ProxyActivity.KEY_PAGE, mNotiParam.getPage());
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.ndacc_noti_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
