package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;

import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;

import java.util.Date;

/**
 * The moods of a day: the microblogs of the day the extra "weibo_key_target_day_in_mill" names,
 * only those whose ids the extra "visible_ids" lists (comma separated) when it is given.
 */
public class MicroblogMoodActivity extends MicroblogMainActivity {

    /** Opens the mood list of the given day (ms) with the visible ids. */
    public static void start(Context context, long dayInMillis, String visibleIds) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra("weibo_key_target_day_in_mill", dayInMillis);
        intent.putExtra("visible_ids", visibleIds);
        // Starting an activity from a context that is not an activity needs a new task, or
        // startActivity fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A missing extra gives 0, so the title shows the date of time 0 and the list is asked for day
     * 0.
     */
    private long day() {
        return getIntent().getLongExtra("weibo_key_target_day_in_mill", 0);
    }

    @Override
    protected Fragment createList() {
        return MicroblogListFragment.newInstance(ViewConfig.createMoodListConfig(false, true, true), scope, 0, day(),
                getIntent().getStringExtra("visible_ids"), null);
    }

    @Override
    protected CharSequence getPageTitle() {
        // The date is formatted with the device's own date format.
        return getString(R.string.weibo_mood_title) + " " + DateFormat.getDateFormat(this).format(new Date(day()));
    }

    /**
     * The day's moods have no compose button.
     */
    @Override
    protected boolean isComposable() {
        return false;
    }
}
