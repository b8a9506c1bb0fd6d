/*
 * Base activity for command-driven pages. onCreate requests phone-state permission and locks
 * portrait unless a subclass overrides that. It then registers with ActivityStack, creates the
 * progress dialog, calls onBasicCreate, and only then registers the login receiver. postCommand
 * runs commands through a PageDelegate and drops results once the activity is finishing. Resume
 * and pause send lifecycle and page statistics events. Stop and restart remember whether the soft
 * keyboard was up so it can be shown again. onDestroy removes the stack entry, dialog and receiver
 * before the superclass runs.
 */
package com.nd.sdp.donate.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.donate.NDConstants;
import com.nd.sdp.donate.event.StaticsEventManager;
import com.nd.sdp.donate.util.ActivityStack;
import com.nd.sdp.donate.util.ToastUtil;
import com.nd.sdp.donate.widget.dialog.LoadDataProgressDialog;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.view.PageDelegate;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;

public abstract class CommonBaseActivity extends SocialBaseCompatActivity {
    private static final String TAG = "CommonBaseActivity";

    private BroadcastReceiver mReceiveBroadCast;
    private LoadDataProgressDialog mProgressDialog;

    /**
     * Built with this activity at construction, before onCreate runs.
     */
    protected final PageDelegate mPageDelegate = new PageDelegate(this);
    protected boolean mbGettingMore = false;

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
        if (lockScreenOrientation(savedInstanceState)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ActivityStack.add(this);
        this.mProgressDialog = new LoadDataProgressDialog(this);
        // onBasicCreate runs before the receiver is registered, so a login broadcast sent during
        // it does not reach onLoginIn.
        onBasicCreate(savedInstanceState);
        mReceiveBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(NDConstants.BROADCAST_LOGIN)) {
                    onLoginIn();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(NDConstants.BROADCAST_LOGIN);
        this.registerReceiver(mReceiveBroadCast, filter);
    }

    /**
     * 锁定屏幕方向
     *
     * @param savedInstanceState
     * @return
     */
    protected boolean lockScreenOrientation(Bundle savedInstanceState) {
        return true;
    }

    /**
     * 注册登录广播接收的方法
     */
    protected void onLoginIn() {

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * This public entry always checks for finishing; the variant without the check is private.
     */
    public <T> void postCommand(Command<T> command, CmdCallback<T> callback) {
        postCommand(command, callback, true);
    }

    private <T> void postCommand(final Command<T> command, final CmdCallback<T> callback,
                                 boolean checkFinishing) {
        // The wrapper drops a result that arrives after finish() has begun, so callbacks need not
        // guard against updating a closing page.
        if (checkFinishing) {
            this.mPageDelegate.postCommand(command, new CommandCallback<T>() {
                @Override
                public void onSuccess(T obj) {
                    if (!isFinishing()) {
                        callback.onSuccess(obj);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (!isFinishing()) {
                        callback.onFail(e);
                    }
                }
            });
        } else {
            this.mPageDelegate.postCommand(command, callback);
        }
    }

    /**
     * 点击键盘以外区域,隐藏软键盘
     */
    protected void bindHideSoftInputOnRootClick() {
        // Acts on the first child of the content frame, which is the root of the layout set by
        // setContentView. A root that already has a click listener is left alone.
        ViewGroup content = (ViewGroup) this.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View view = content.getChildAt(0);
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        hideSoftInput();
                    }
                });
            }
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus there is no window token, and nothing is hidden.
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard only when an EditText holds focus.
        if (imm != null && getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    protected boolean isSoftInputVisible() {
        View decorView = getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // The visible frame shrinks while the keyboard is up. For example, 1100 against a decor
        // height of 1920 gives about 0.57, which counts as visible, while 1800/1920 ≈ 0.94 does
        // not. A decor height of 0 yields Infinity or NaN, both read as not visible.
        int displayHeight = rect.bottom - rect.top;
        int height = decorView.getHeight();
        return (double) displayHeight / height < 0.8;
    }

    /**
     * Defaults to the simple class name. A subclass returning empty or null skips page events, but
     * life events are still sent.
     */
    protected String getStatisticPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticsEventManager.INSTANCE.sendLifeEvent(this, "onResume");
        if (!TextUtils.isEmpty(getStatisticPageId())) {
            StaticsEventManager.INSTANCE.sendPageEvent(this, "onPageStart", getStatisticPageId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StaticsEventManager.INSTANCE.sendLifeEvent(this, "onPause");
        if (!TextUtils.isEmpty(getStatisticPageId())) {
            StaticsEventManager.INSTANCE.sendPageEvent(this, "onPageEnd", getStatisticPageId());
        }
    }

    private boolean mSoftInputOnStop = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Only checked when the page is staying, for example when it moves to the background. A
        // page that is closing never reopens the keyboard.
        if (!isFinishing()) {
            mSoftInputOnStop = isSoftInputVisible();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSoftInputOnStop) {
            // After a 500 ms delay, showSoftInput runs; it acts only if an EditText has focus by
            // then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy. The receiver reference is nulled after
        // unregistering.
        ActivityStack.remove(this);
        if (mProgressDialog != null) {
            // dismissProgress is called with both flag values, false and then true.
            this.mProgressDialog.dismissProgress(false);
            this.mProgressDialog.dismissProgress(true);
        }
        if (mReceiveBroadCast != null) {
            this.unregisterReceiver(mReceiveBroadCast);
            this.mReceiveBroadCast = null;
        }
        super.onDestroy();
    }

    /**
     * Prefers the exception's own message when it has non-blank text, so a message of only spaces
     * counts as blank. Otherwise it shows the given string resource id; with neither, nothing is
     * shown.
     */
    protected static void showToast(Exception exception, Integer exceptionMsg) {
        if (exception != null && exception.getMessage() != null
                && exception.getMessage().trim().length() > 0) {
            ToastUtil.show(exception.getMessage());
        } else if (exceptionMsg != null) {
            ToastUtil.show(exceptionMsg.intValue());
        }
    }

    public void lockLoadData() {
        lockLoadData("");
    }

    public void lockLoadData(String title) {
        mProgressDialog.lockLoadData(title);
    }

    public void lockLoadDataByBlock() {
        lockLoadDataByBlock("");
    }

    public void lockLoadDataByBlock(String title) {
        mProgressDialog.lockLoadData_Block(title);
    }

    public void unLockLoadData() {
        try {
            // A RuntimeException from unlocking is logged as a warning and not rethrown.
            // unLockLoadDataByBlock has no such guard.
            mProgressDialog.unLockLoadData();
        } catch (RuntimeException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    public void unLockLoadDataByBlock() {
        mProgressDialog.unLockLoadData_Block();
    }

    /**
     * Called from onCreate on every creation. Both result callbacks are empty, so the page carries
     * on whether or not READ_PHONE_STATE is granted.
     */
    public void requestPermission() {
        PermissionUtil.request(this, new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
            }

            @Override
            public void onFailure(Activity activity) {
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }


}
