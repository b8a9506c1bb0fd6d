/*
 * Base screen for the transaction activities below. Before the superclass creates the window, it
 * drops the title bar and locks portrait orientation. It offers two helpers that subclasses call
 * after setContentView, because both look views up by id in the current layout: initToolbar
 * installs the layout's Toolbar as the action bar, and adjustToolbarHeight waits for the first
 * layout pass to size a collapsing header. On attaching to a window it logs the plugin and app
 * contexts and queries the app factory for a component.
 */
package com.nd.sdp.transaction.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.transaction.utils.ContextUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class BaseActivity extends CommonBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置屏幕方向只能是竖屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    /**
     * 根据toolbar的实际高度设置折叠布局的最小高度和任务信息的上边距
     */
    protected void adjustToolbarHeight() {
        final LinearLayout toolbar = (LinearLayout) findViewById(R.id.ll_toolbar);
        final LinearLayout llTaskInfo = (LinearLayout) findViewById(R.id.task_info);
        final CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id
                .toolbar_layout);
        ViewTreeObserver observer = toolbar.getViewTreeObserver();
        // The toolbar height is only known after layout, so the work runs in a global layout
        // listener that removes itself on its first call; it therefore runs once per call of this
        // method.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The removal method was renamed in API 16, so older devices use the deprecated
                // name, hence the suppression.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                final int height = toolbar.getHeight();
                toolbarLayout.setMinimumHeight(height);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) llTaskInfo
                        .getLayoutParams();
                // Pushes the task info block down by exactly the toolbar height so it starts below
                // the toolbar; for example, a 168 px toolbar gives a 168 px top margin.
                // requestLayout applies the new margin.
                params.setMargins(0, height, 0, 0);
                llTaskInfo.requestLayout();
            }
        });
    }

    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("qrx", "pluginContext-->" + ContextUtil.INSTANCE.getPluginContext());
        Log.d("qrx", "pluginAppContext-->" + ContextUtil.INSTANCE.getAppContext());
        AppFactory.instance().getIApfComponent().componentExist
                ("com.nd.sdp.component.transaction-flow");
    }
}
