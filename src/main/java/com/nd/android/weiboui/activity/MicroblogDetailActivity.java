package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the microblog UI's MicroblogDetailActivity, which is not in this tree (needs a manifest entry):
 * a page built in code that lists the extras it was opened with.
 */
public class MicroblogDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WeiboPages.describe(this, getIntent()));
    }
}
