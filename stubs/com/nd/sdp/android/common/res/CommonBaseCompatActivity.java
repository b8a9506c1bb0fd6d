package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the common resource library's CommonBaseCompatActivity, which is outside code:
 * the shared AppCompat base activity of the IM-side modules.
 */
public class CommonBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /** Lets a screen set its theme before its views are made; nothing by default. */
    protected void initTheme() {
    }
}
