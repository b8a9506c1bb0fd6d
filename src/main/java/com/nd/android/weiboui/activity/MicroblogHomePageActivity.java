package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.weiboui.MicroblogUserCache;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.ap1538287635133.R;

/**
 * A user's home page: the microblogs of the extra "uid" (a long, or its text when the page is
 * opened through its address), in the extra "microblogScope" and between the extras "start_time"
 * and "end_time" when given; the extra "page_title" replaces the user's name as the title.
 */
public class MicroblogHomePageActivity extends MicroblogMainActivity {

    private long uid() {
        // Read from the intent on every call. A missing or non-numeric uid gives 0.
        return MicroblogListPageActivity.numberExtra(getIntent(), "uid");
    }

    @Override
    protected Fragment createList() {
        Bundle filters = new Bundle();
        // Empty times are left out, so only the given bounds filter the list.
        for (String key : new String[]{"start_time", "end_time"}) {
            String value = getIntent().getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                filters.putString(key, value);
            }
        }
        return MicroblogListFragment.newInstance(new ViewConfig(), scope, uid(), 0, null, filters);
    }

    @Override
    protected CharSequence getPageTitle() {
        String title = getIntent().getStringExtra("page_title");
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        // Without a nickname the title shows the uid, so uid 1001 appears as "1001" in the title
        // text.
        String name = MicroblogUserCache.loadUser(uid(), false).getNickname();
        return getString(R.string.weibo_home_page_title, TextUtils.isEmpty(name) ? String.valueOf(uid()) : name);
    }

    @Override
    protected boolean isComposable() {
        // The home page offers no compose.
        return false;
    }
}
