/*
 * Base for the module's activities. onCreate sets up dynamic skinning and the theme before the
 * framework onCreate, then has the subclass inject itself. getTheme is routed through a lazily
 * built ContextThemeWrapper, based on the parent activity when the activity is embedded in one. It
 * also lazily builds a per-activity Dagger component, and on every resume it can overlay a guide
 * view on the content root. Loading, inform and permission dialogs are shown as fragments under
 * fixed tags so they can be found again to remove them.
 */
package com.nd.photomeet.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.skin.Skin;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.dialog.DialogParam;
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.photomeet.injection.Dagger;
import com.nd.photomeet.injection.component.ActivityComponent;
import com.nd.photomeet.injection.component.DaggerActivityComponent;
import com.nd.photomeet.injection.component.PhotoMeetCmp;
import com.nd.photomeet.injection.module.ActivityModule;
import com.nd.photomeet.ui.fragment.InformDialogFragment;
import com.nd.photomeet.ui.fragment.LoadingDialogFragment;
import com.nd.photomeet.ui.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Fragment tags, used to look up shown dialogs for removal.
     */
    private static final String TAG_PERMISSION = "tag_permission";
    public static final String TAG_INFORM = "tag_inform";
    public static final String TAG_LOADING = "tag_loading";

    private ActivityComponent mActivityComponent;
    private ContextThemeWrapper mContextThemeWrapper;
    private FrameLayout mFrameLayout;
    private View mGuideView;
    /**
     * Guards against adding the guide view again on each onResume.
     */
    private boolean mIsGuideViewExist;
    /**
     * Prevents stacking inform dialogs. It is only cleared by hideInformDialog, and only when the
     * tagged fragment is found.
     */
    private boolean isInformDialogDisplay;
    private Skin mSkin;
    /**
     * Kept because a fragment added by a commit that has not run yet cannot be found by tag.
     */
    private LoadingDialogFragment mLoadingFragment;

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        // Skinning must be set up before setTheme and super.onCreate. It is skipped when
        // AppFactory is not initialised, which leaves mSkin null.
        dynamicSkinOnCreate();// 动态换肤初始化
        setTheme(initThemeRes());
        super.onCreate(savedInstanceState);

        // Subclasses inject here, so injected fields are set once super.onCreate returns to them.
        setComponent(Dagger.instance.photoMeetCmp());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGuideViewShow()) {
            addGuideView();
        }
    }

    /**
     * 动态换肤
     */
    private void dynamicSkinOnCreate() {
        if (AppFactory.instance().isInited()) {
            mSkin = Skin.create(this, getDelegate(), initThemeRes());
        }
    }

    /**
     * 动态换肤
     */
    private void dynamicSkinOnDestroy() {
        if (mSkin != null) {
            mSkin.destroy();
        }
    }

    protected abstract void setComponent(PhotoMeetCmp pComponent);

    protected abstract View getGuideView();

    protected abstract boolean isGuideViewShow();

    protected abstract void setInterceptTouchEvent(boolean isIntercept);

    /**
     * The guide view is only attached when the content root is a FrameLayout. Touch interception
     * is turned on whenever a guide view exists, even if it could not be attached.
     */
    protected void addGuideView() {
        if (!isGuideViewExist()) {
            mGuideView = getGuideView();
            if (mGuideView != null) {
                View rootView = getContentView();
                if (rootView instanceof FrameLayout) {
                    mFrameLayout = ((FrameLayout) rootView);
                    mFrameLayout.addView(mGuideView);
                    mIsGuideViewExist = true;
                }
                setInterceptTouchEvent(true);
            }
        }
    }

    /**
     * Removes the view only if it was attached, but always turns interception off.
     */
    protected void removeGuideView() {
        if (mFrameLayout != null && mGuideView != null) {
            mFrameLayout.removeView(mGuideView);
            mIsGuideViewExist = false;
        }
        setInterceptTouchEvent(false);
    }

    public boolean isGuideViewExist() {
        return mIsGuideViewExist;
    }


    /**
     * The content frame that holds the layout passed to setContentView.
     */
    private View getContentView() {
        return findViewById(android.R.id.content);
    }

    @StyleRes
    protected int initThemeRes() {
        return R.style.photomeet_Theme;
    }


    @Override
    public Resources.Theme getTheme() {
        return getContextThemeWrapper().getTheme();
    }

    protected ContextThemeWrapper getContextThemeWrapper() {
        // Built once; later changes to initThemeRes or the parent are not picked up.
        if (mContextThemeWrapper == null) {
            if (isInAppFactoryTopInterface()) {
                mContextThemeWrapper = new ContextThemeWrapper(getParent(), initThemeRes());
            } else {
                mContextThemeWrapper = new ContextThemeWrapper(this, initThemeRes());
            }

        }
        return mContextThemeWrapper;
    }

    /**
     * 判断当前activity是不是在appFactory的顶层
     *
     * @return true/false
     */
    protected boolean isInAppFactoryTopInterface() {
        // getParent is non-null when this activity is embedded as a child of another activity.
        return getParent() != null;
    }

    /**
     * 获取应该用来startActivityForResult的activity对象
     *
     * @return activity
     */
    protected Activity getActivityToStartActivityForResult() {
        // When embedded, results must go through the parent, so it is returned instead of this.
        return (isInAppFactoryTopInterface() ? getParent() : this);
    }

    public ActivityComponent getActivityComponent() {
        // Built once per activity, combining an ActivityModule bound to this activity with the
        // shared photoMeetCmp.
        if (mActivityComponent == null) {
            mActivityComponent = DaggerActivityComponent.builder()
                    .activityModule(new ActivityModule(this))
                    .photoMeetCmp(Dagger.instance.photoMeetCmp())
                    .build();
        }
        return mActivityComponent;
    }

    protected void toast(@StringRes int pStringRes) {
        ToastUtil.getInstance().toast(this, pStringRes);
    }

    protected void toast(String pMessage) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(pMessage)) {
            ToastUtil.getInstance().toast(this, pMessage);
        }
    }

    protected void toast(Throwable e) {
        // A throwable with a null message therefore shows nothing.
        String errorMessage = e.getMessage();
        toast(errorMessage);
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String pMessage) {

        // Removes any earlier loading dialog first, so repeated calls do not stack them.
        hideLoading();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        LoadingDialogFragment instance = LoadingDialogFragment.newInstance(pMessage);
        mLoadingFragment = instance;
        transaction.add(instance, TAG_LOADING);
        // Allows showing after state has been saved without throwing, at the cost of the dialog
        // possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    public void hideLoading() {
        FragmentManager manager = getSupportFragmentManager();
        // Falls back to the remembered instance when the tag lookup misses, for example right
        // after showLoading before its commit has run.
        LoadingDialogFragment fragment = (LoadingDialogFragment) manager.findFragmentByTag(TAG_LOADING);
        if (fragment == null) {
            fragment = mLoadingFragment;
        }
        // Cleared whether or not a fragment is found, so a later call starts fresh.
        mLoadingFragment = null;
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public void showInformDialog(View.OnClickListener listener) {
        if (!isInformDialogDisplay) {
            InformDialogFragment informDialogFragment = InformDialogFragment.newInstance(listener);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(informDialogFragment, TAG_INFORM);
            fragmentTransaction.commitAllowingStateLoss();
            isInformDialogDisplay = true;
        }
    }

    public void hideInformDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        InformDialogFragment fragment = (InformDialogFragment) fragmentManager.findFragmentByTag(TAG_INFORM);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            isInformDialogDisplay = false;
        }
    }

    public void hideDialog(String pTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment fragment = ((DialogFragment) fragmentManager.findFragmentByTag(pTag));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Shows a confirm/cancel dialog. Cancel just closes it; confirm closes it and opens this app's
     * system details settings page. Either button finishes the activity when pNeedCloseActivity is
     * true.
     */
    public void showPermissionTip(String pMessage, final boolean pNeedCloseActivity) {

        DialogParam dialogParam = DialogParam.builder()
                .setMessage(pMessage)
                .setNegativeText(getString(R.string.photomeet_cancel))
                .setPositionText(getString(R.string.photomeet_confirm))
                .build();
        GeneralDialogFragment fragment = GeneralDialogFragment.newInstance(dialogParam);
        fragment.setOnNegativeButtonClickListener(new GeneralDialogFragment.OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
                hideDialog(TAG_PERMISSION);
                if (pNeedCloseActivity) {
                    finish();
                }
            }
        });
        fragment.setOnPositiveButtonClickListener(new GeneralDialogFragment.OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                hideDialog(TAG_PERMISSION);
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package: URI for this app, which the details-settings action expects.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                if (pNeedCloseActivity) {
                    finish();
                }
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(fragment, TAG_PERMISSION);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        // The skin is released before the framework teardown.
        dynamicSkinOnDestroy();//动态换肤
        super.onDestroy();
    }

}
