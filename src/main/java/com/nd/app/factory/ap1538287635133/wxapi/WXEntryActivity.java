/*
 * Passes itself to the third-party login manager's handleIntent and then finishes at once, leaving
 * no screen of its own.
 */
package com.nd.app.factory.ap1538287635133.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.nd.uc.thirdLogin.ThirdLoginManager;

public class WXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdLoginManager.getInstance().handleIntent(this);
        finish();
    }
}
