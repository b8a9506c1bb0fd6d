package com.nd.android.weiboui.activity;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * A scope's microblog page: the timeline of the extra "microblogScope", whose post button opens
 * the page that the extra "PARAM_EDIT_URL" names (the weibo compose page when it is empty).
 */
public class MicroblogOpenCmpActivity extends MicroblogMainActivity {

    @Override
    protected void onCompose() {
        // A null or empty URL falls back to the weibo compose page for this scope. Otherwise
        // AppFactory opens the named page, which is given no scope here.
        String editUrl = getIntent().getStringExtra("PARAM_EDIT_URL");
        if (TextUtils.isEmpty(editUrl)) {
            super.onCompose();
        } else {
            AppFactory.instance().goPage(this, editUrl);
        }
    }
}
