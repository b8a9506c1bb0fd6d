package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the microblog UI's MicroblogBestSignActivity, which is not in this tree (needs a manifest entry):
 * a page built in code that lists the extras it was opened with.
 */
public class MicroblogBestSignActivity extends Activity {

    /** Opens the best-sign page; the page params become String extras. */
    public static void start(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, MicroblogBestSignActivity.class);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WeiboPages.describe(this, getIntent()));
    }
}
