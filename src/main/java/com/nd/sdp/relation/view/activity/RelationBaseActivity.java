package com.nd.sdp.relation.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.nd.smartcan.frame.exception.DaoException;

import utils.SocialErrorMsgHelper;

/**
 * Base of the relation screens: sets the layout from setViewResId, then runs initIntent,
 * initView, initListener and initData in that order. The title goes to the action bar.
 */
public abstract class RelationBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = setViewResId();
        // 0 means the subclass calls setContentView itself in initView.
        if (resId != 0) {
            setContentView(resId);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Order matters: initView reads what initIntent stored, initListener needs the views, and
        // initData starts requests that answer into them.
        initIntent();
        initView();
        initListener();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolBarTitle(int resId) {
        setTitle(resId);
    }

    protected void setToolBarTitle(CharSequence title) {
        setTitle(title);
    }

    /** The layout of the screen, or 0 (the default) when the screen builds its views in initView. */
    protected int setViewResId() {
        return 0;
    }

    /** A request failed: the service's message for it, as a toast. */
    public void error(Throwable e) {
        // Errors of other types are not shown.
        if (e instanceof DaoException) {
            SocialErrorMsgHelper.toastDaoErrorMsg(this, (DaoException) e);
        }
    }

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /** Page id for statistics; null when the page is not counted. */
    protected abstract String getStatisticPageId();
}
