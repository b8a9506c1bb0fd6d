package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the microblog UI's MicroblogMoodActivity, which is not in this tree (needs a manifest entry):
 * a page built in code that lists the extras it was opened with.
 */
public class MicroblogMoodActivity extends Activity {

    /** Opens the mood list of the given day (ms) with the visible ids. */
    public static void start(Context context, long dayInMillis, String visibleIds) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra("weibo_key_target_day_in_mill", dayInMillis);
        intent.putExtra("visible_ids", visibleIds);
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
