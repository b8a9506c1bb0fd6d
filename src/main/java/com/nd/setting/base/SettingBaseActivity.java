/*
 * Abstract base activity that gives subclasses a fixed startup order, an optional toolbar, a
 * counted loading dialog and a registry of open instances for finishAllActivities. onCreate sets
 * the subclass layout, then runs initIntent, initToolBar, initView and initData before pushing the
 * activity onto its private ActivityStack; onDestroy removes it. No title is set during startup;
 * that is left to the setToolBarTitle overloads, which act only once initToolBar has found a
 * toolbar. The registry is a nested enum of this class, separate from the one in BaseActivity.
 */
package com.nd.setting.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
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
import java.util.Map;
import java.util.Stack;

public abstract class SettingBaseActivity extends SocialBaseCompatActivity {
    /**
     * Root page only when the extra holds this key string itself; a root page gets no up arrow.
     */
    public static final String INTENT_KEY_IS_ROOT_PAGE = SettingBaseActivity.class.getName() + ".INTENT_KEY_IS_ROOT_PAGE";
    private Toolbar toolbar;
    private Bundle savedBundle;
    private LoadingDialog loadingDialog;
    /**
     * Count of showLoadingDialog calls not yet balanced by hideLoadingDialog.
     */
    private int loadingDialogRetainCount;

    public SettingBaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Bundle getSavedBundle() {
        return savedBundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        this.savedBundle = savedInstanceState;
        // The layout comes first so initToolBar can find R.id.toolbar; the activity is pushed only
        // after every init step returns.
        setContentView(getContentViewLayout());
        initIntent();
        initToolBar();
        initView();
        initData();
        ActivityStack.INSTANCE.push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.INSTANCE.remove(this);
        super.onDestroy();
    }

    protected abstract int getContentViewLayout();

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initData();

    protected <T extends View> T lookupViewById(@IdRes int id) {
        // Unchecked cast: T is inferred from the assignment target, so a wrong type throws
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(id);
    }

    protected void finishAllActivities() {
        ActivityStack.INSTANCE.finishAll();
    }

    private void initToolBar() {
        boolean isRootPage = false;
        String val = getIntent().getStringExtra(INTENT_KEY_IS_ROOT_PAGE);
        if (!TextUtils.isEmpty(val)) {
            if (val.equals(INTENT_KEY_IS_ROOT_PAGE)) {
                isRootPage = true;
            }
        }
        // Not guarded, so a view with this id that is not a Toolbar throws out of onCreate; a
        // missing view just leaves the activity without an action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(!isRootPage);
            }
            // The navigation icon goes through onBackPressed, so handleBackEvent runs for it as it
            // does for the system back key.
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
    }

    protected void setToolBarTitle(String title) {
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    protected void setToolBarTitle(@StringRes int strId) {
        // Ids of zero or less are ignored, as is any call when no toolbar was found.
        if (toolbar != null && getSupportActionBar() != null && strId > 0) {
            getSupportActionBar().setTitle(getString(strId));
        }
    }

    @Override
    public final void onBackPressed() {
        // handleBackEvent is the only hook, since this method is final; it runs before the default
        // back behavior.
        handleBackEvent();
        super.onBackPressed();
    }

    protected void handleBackEvent() {
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The first call posts show to the decor view's queue, and nested calls only raise the
        // count. E.g. two shows then one hide leave count 1 and the dialog visible.
        if (loadingDialogRetainCount <= 0) {
            getWindow().getDecorView().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
            loadingDialogRetainCount = 1;
        } else {
            ++loadingDialogRetainCount;
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // The dialog is hidden, not dismissed, once the count reaches zero or below; the next
            // show resets a negative count to 1. Nothing happens if no dialog was ever created.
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
                        loadingDialog.hide();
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


    private enum ActivityStack {
        INSTANCE;

        /**
         * Weak references keep the registry from holding destroyed activities. The index keeps one
         * reference per class name, replaced on each push of that class.
         */
        private final Stack<WeakReference<Activity>> stack = new Stack<>();
        private final Map<String, WeakReference<Activity>> stackIndex = new ArrayMap<>(10);

        ActivityStack() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void push(Activity activity) {
            WeakReference<Activity> reference = new WeakReference<>(activity);
            stackIndex.put(activity.getClass().getName(), reference);
            stack.push(reference);
        }

        private void remove(Activity activity) {
            WeakReference<Activity> reference = stackIndex.get(activity.getClass().getName());
            if (reference != null) {
                // Removes by reference identity, which is what WeakReference equals compares.
                stack.remove(reference);
            }
        }

        private void finishAll() {
            // Finishes each activity still reachable and skips cleared references. Both
            // collections are then emptied, so the later onDestroy removals find nothing.
            for (WeakReference<Activity> activityRef : stack) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }

            stack.clear();
            stackIndex.clear();
        }
    }
}
