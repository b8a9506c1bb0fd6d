/*
 * Shared base for the emotion mall screens. After a subclass has set its layout, initViews makes
 * the toolbar the action bar with an up arrow and no title, and looks up the network overlay
 * views. showLoading, showNetworkError and hideNetworkError toggle those views, so initViews must
 * run before any of them. Both onCreate overloads record a start value. The up arrow is routed to
 * back navigation.
 */
package com.nd.module_emotionmall.ui.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.util.AccessibilityUtils2;
import com.nd.module_emotionmall.util.CurrentUserUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 表情商城界面基类
 */
public class EmotionBaseActivity extends CommonBaseCompatActivity {
    public Toolbar toolbar;
    public View networkErrorLayout;
    public View networkErrorContainer;
    public TextView networkErrorText;
    public TextView retryButton;
    public ProgressBar loadingProgress;
    protected long startTime = 0;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the constructor only references the
     * Hack class.
     */
    public EmotionBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be called after setContentView; if an id is missing from the layout, findViewById
     * returns null and the later show and hide calls fail on that field.
     */
    public void initViews() {
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        this.networkErrorLayout = findViewById(R.id.fl_netword_error);
        this.networkErrorContainer = findViewById(R.id.rl_networi_error);
        this.networkErrorText = (TextView) findViewById(R.id.tv_network_error);
        this.retryButton = (TextView) findViewById(R.id.btn_retry);
        this.loadingProgress = (ProgressBar) findViewById(R.id.pr_net_loading);
    }


    /**
     * Shows the outer overlay and the message container and hides the spinner, then sends an
     * accessibility focus event to the container after a 100 ms delay.
     */
    public void showNetworkError(String message) {
        this.networkErrorLayout.setVisibility(View.VISIBLE);
        this.networkErrorContainer.setVisibility(View.VISIBLE);
        this.loadingProgress.setVisibility(View.GONE);
        this.networkErrorText.setText(message);
        AccessibilityUtils2.sendFocusEventDelayed(this.networkErrorContainer, 100L);
    }


    /**
     * Uses the same outer overlay for the spinner but hides the error container, so the loading
     * and error states never show together.
     */
    public void showLoading() {
        this.networkErrorLayout.setVisibility(View.VISIBLE);
        this.networkErrorContainer.setVisibility(View.GONE);
        this.loadingProgress.setVisibility(View.VISIBLE);
    }

    public void hideNetworkError() {
        this.networkErrorLayout.setVisibility(View.GONE);
        this.networkErrorContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startTime = CurrentUserUtils.getCurrentUid();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.startTime = CurrentUserUtils.getCurrentUid();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow triggers back navigation, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
