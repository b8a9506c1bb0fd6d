/*
 * Base activity that runs a fixed setup sequence when created and reports lifecycle and page
 * statistics events while the page is resumed and paused. Subclasses supply the intent parsing,
 * layout id, views, listeners, data and a statistics page id, and onCreate calls them in that
 * order. The layout is set after initIntent and before initView, so initView can find its views
 * while initIntent cannot. Page start and end events are sent only when the page id is non-empty.
 */
package com.nd.bookreview.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.bookreview.manager.EventManager;
import com.nd.bookreview.utils.common.BookInitDelayUtil;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

public abstract class BookReviewBaseActivity extends SocialBaseCompatActivity {

    protected Bundle mSavedBundle;
    protected boolean mIsFirstGradePage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BookInitDelayUtil.init();
        mSavedBundle= bundle;
        // True only when the extra under this key holds that same string; a missing extra gives
        // null and so false.
        mIsFirstGradePage = "is_first_grade_page".equals(getIntent().getStringExtra("is_first_grade_page"));
        initIntent();
        setContentView(setViewResId());
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventManager.INSTANCE.sendLifeEvent(this, "onResume");
        if (!TextUtils.isEmpty(getStatisticPageId())) {
            EventManager.INSTANCE.sendPageEvent(this, "onPageStart", getStatisticPageId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventManager.INSTANCE.sendLifeEvent(this, "onPause");
        if (!TextUtils.isEmpty(getStatisticPageId())) {
            EventManager.INSTANCE.sendPageEvent(this, "onPageEnd", getStatisticPageId());
        }
    }

    /** The layout's toolbar as the action bar, with the title and, when up is true, the up arrow. */
    protected void initToolbar(int titleRes, boolean up) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleRes);
        setSupportActionBar(toolbar);
        // The null check covers the case where no action bar was set up from the toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(up);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    protected abstract void initIntent();

    protected abstract int setViewResId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract String getStatisticPageId();
}
