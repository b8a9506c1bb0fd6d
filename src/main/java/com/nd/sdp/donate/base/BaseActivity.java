/*
 * Template activity that fixes the setup order for every page. onCreate keeps the saved bundle,
 * sets the layout and contexts, and decides whether the page is top-level. It then runs onPreInit,
 * initIntent, the loading dialog, the toolbar, initViews, initListeners and initData, in that
 * order. The top-level flag is read from the saved bundle on recreation and otherwise from the
 * intent, and onSaveInstanceState writes it back. Every back press goes through handleBackEvent
 * before the default handling.
 */
package com.nd.sdp.donate.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.donate.ErrorHelper;
import com.nd.sdp.donate.util.ToastUtils;
import com.nd.sdp.donate.widget.dialog.GeneralLoadDialog;

public abstract class BaseActivity extends SocialBaseCompatActivity {

    protected Context mContext;
    protected Context mAppContext;
    protected GeneralLoadDialog mDialog;
    protected Toolbar mToolbar;
    /**
     * Top-level pages get no toolbar up arrow. The flag is true only when the string extra
     * "is_first_grade_page" holds that same text; for example, an extra of "true" leaves it false.
     */
    protected boolean mIsFirstGradePage = false;
    private Bundle mSavedBundle;

    protected abstract int getLayoutId();
    protected abstract void initIntent();
    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListeners();

    protected abstract String getPageTitle();
    // subclass optional overrides
    protected void onPreInit() { }
    protected void onDestroyed() { }
    public int getToolBarId() { return R.id.toolbar; }

    /**
     * Final so subclasses cannot reorder setup. mContext and mAppContext are assigned before
     * init(), so every init hook can use them.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        mSavedBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        mAppContext = this.getApplicationContext();

        if(savedInstanceState != null) {
            mIsFirstGradePage = savedInstanceState.getBoolean("is_first_grade_page");
        } else {
            String isFirstLevelValue = getIntent().getStringExtra("is_first_grade_page");
            if(!TextUtils.isEmpty(isFirstLevelValue) && isFirstLevelValue.equals("is_first_grade_page")) {
                mIsFirstGradePage = true;
            }
        }
        init();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before onDestroyed, so subclass cleanup never sees it still
        // showing.
        if(mDialog != null)
            mDialog.dismiss();
        onDestroyed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_first_grade_page", mIsFirstGradePage);
    }

    public Bundle getSavedBundle() { return mSavedBundle; }

    private final void init() {
        onPreInit();
        initIntent();
        initLoadDialog();
        initTitleView();
        initViews();
        initListeners();
        initData();
    }

    private void initLoadDialog() {
        mDialog = new GeneralLoadDialog.Builder()
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the loading dialog, for example with the back key, also
                        // leaves the page through onBackPressed and so through handleBackEvent.
                        mDialog.dismiss();
                        BaseActivity.this.onBackPressed();
                    }
                })
                .build(this);
    }

    /**
     * 初始化
     * 这里是一个约定, 如果想要加载toolbar，头部layout定要是引用普通Layout, id 为toolbar
     */
    private final void initTitleView() {
        // A subclass returning 0 or a negative id skips toolbar setup, which leaves mToolbar null;
        // setTitle then does nothing.
        if (getToolBarId() > 0) {
            mToolbar = (Toolbar) findViewById(getToolBarId());
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
            setTitle(getPageTitle());
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleOnTitleBack();
                }
            });
        }
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected final void setTitle(String title) {
        if (!TextUtils.isEmpty(title) && mToolbar != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public final void handleOnTitleBack() {
        onBackPressed();
    }

    /**
     * Final so that toolbar and system back presses both run handleBackEvent first; subclasses
     * hook in there instead of overriding this.
     */
    @Override
    public final void onBackPressed() {
        handleBackEvent();
        super.onBackPressed();
    }

    protected void handleBackEvent() { }

    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    protected void showError(Throwable t) {
        ErrorHelper.show(t);
    }
}
