/*
 * Abstract base activity with a fixed startup sequence, an optional toolbar, a counted loading
 * dialog and a record of open instances. onCreate sets the subclass layout, calls initIntent, sets
 * up the toolbar and title, then runs initView, initListener and initData before registering the
 * activity in ActivityStack; onDestroy unregisters it. finishAllActivities finishes every
 * registered activity still alive. Back presses from the system or the toolbar icon pass through
 * handleBackEvent first.
 */
package com.nd.setting.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.widget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public abstract class BaseActivity extends SocialBaseCompatActivity {
    /**
     * A page counts as root only when the extra's value equals this same key string; a root page
     * hides the up arrow.
     */
    public static final String INTENT_KEY_IS_ROOT_PAGE = BaseActivity.class.getName() + ".INTENT_KEY_IS_ROOT_PAGE";
    protected LoadingDialog mDialog;
    private Toolbar toolbar;
    private Bundle savedBundle;
    /**
     * Number of showLoadDialog calls not yet matched by hideLoadDialog; the dialog is dismissed
     * only when it reaches zero.
     */
    private int loadingDialogRetainCount;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        this.savedBundle = savedInstanceState;
        // The layout must exist before initToolBar looks up R.id.toolbar, and initIntent runs
        // first so getPageTitle can use intent data.
        setContentView(getContentViewLayout());
        initIntent();
        initToolBar();
        initView();
        initListener();
        initData();
        // Registered last, so an exception in any init step leaves the activity out of the stack.
        ActivityStack.INSTANCE.push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.INSTANCE.remove(this);
        super.onDestroy();
        // A dialog still showing is dismissed so it does not outlive this activity's window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Bundle getSavedBundle() {
        return savedBundle;
    }

    protected abstract int getContentViewLayout();

    protected abstract String getPageTitle();

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    private void initToolBar() {
        boolean isRootPage = false;

        String value = getIntent().getStringExtra(INTENT_KEY_IS_ROOT_PAGE);
        if (!TextUtils.isEmpty(value)) {
            if (value.equals(INTENT_KEY_IS_ROOT_PAGE)) {
                isRootPage = true;
            }
        }

        // A view with this id that is not a Toolbar throws ClassCastException, which is swallowed
        // and leaves toolbar null. In that case no action bar is set and setToolBarTitle does
        // nothing.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
        } catch (Exception e) {
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(!isRootPage);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        setToolBarTitle(getPageTitle());
    }

    protected void setToolBarTitle(String title) {
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public final void onBackPressed() {
        handleBackEvent();
        super.onBackPressed();
    }

    protected void handleBackEvent() {
    }

    public void showLoadDialog(final String msg) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        // Only the outermost call shows the dialog, posted to the decor view so it runs on the
        // main thread; nested calls just count, and their msg is not applied. E.g. show, show,
        // hide leaves count 1 and the dialog up.
        if (loadingDialogRetainCount <= 0) {
            getWindow().getDecorView().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    mDialog.setSubtitle(msg);
                    mDialog.show();
                }
            });
            loadingDialogRetainCount = 1;
        } else {
            ++loadingDialogRetainCount;
        }
    }

    public void hideLoadDialog() {
        if (mDialog != null) {
            // Extra hides push the count below zero, and the next showLoadDialog resets it to 1.
            // Nothing happens if no dialog was ever created.
            --loadingDialogRetainCount;
            if (loadingDialogRetainCount <= 0) {
                getWindow().getDecorView().post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }
        }
    }

    public void hideSoftInput() {
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void finishAllActivities() {
        ActivityStack.INSTANCE.finishAll();
    }

    private enum ActivityStack {
        INSTANCE;

        /**
         * Weak references keep the record from holding destroyed activities. stackIndex keeps one
         * reference per class name, replaced on each push of that class.
         */
        private final Stack<WeakReference<Activity>> stack;
        private final Map<String, WeakReference<Activity>> stackIndex;

        ActivityStack() {
            this.stack = new Stack<>();
            this.stackIndex = new ArrayMap<>(10);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void push(Activity activity) {
            WeakReference<Activity> reference = new WeakReference<>(activity);
            this.stackIndex.put(activity.getClass().getName(), reference);
            this.stack.push(reference);
        }

        private void remove(Activity activity) {
            WeakReference<Activity> reference = this.stackIndex.get(activity.getClass().getName());
            if (reference != null) {
                // Stack.remove uses equals, which for WeakReference is identity.
                this.stack.remove(reference);
            }

        }

        private void finishAll() {
            Iterator<WeakReference<Activity>> iterator = this.stack.iterator();

            while (iterator.hasNext()) {
                WeakReference<Activity> activityRef = iterator.next();
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }

            // Both collections are emptied at once, so the later onDestroy of each finished
            // activity finds no index entry and changes nothing.
            this.stack.clear();
            this.stackIndex.clear();
        }
    }
}
