/*
 * Base activity that applies a per-activity theme, an optional dynamic skin and a standard
 * toolbar, and changes behavior when its parent is an IContainInterface container. onCreate
 * creates the Skin and sets the theme before super.onCreate; setContentView then finds
 * R.id.toolbar and sets its title and up action; onDestroy releases the skin. getTheme,
 * startActivityForResult, showError and getCorrectActivity go through the parent activity when
 * isInAppFactoryTopInterface is true. Subclasses customize it by overriding initThemeRes,
 * initToolbarTitle, onToolbarUp and getErrorHint.
 */
package com.nd.ent;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nd.android.skin.Skin;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.presenter.MVPView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;

/**
 * <strong>请 基于此 BaseActivity 二次封装业务 BaseActivity，其他 Activity 都应基于业务 BaseActivity 衍生</strong>
 * Activity 基类
 */
public class BaseActivity extends AppCompatActivity implements MVPView, IStatusBarInterface {

    /**
     * Stays null when AppFactory was not initialized at creation time, so getSkin can return null.
     */
    private Skin mSkin;
    private Toolbar mToolbar;
    /**
     * Built once on the first getTheme call and reused afterwards, so the choice between parent
     * and this as base context is fixed at first use.
     */
    private ContextThemeWrapper mContextThemeWrapper;

    /**
     * Navigation(Back) icon drawable
     */
    protected Drawable mNavigationIcon;

    public BaseActivity() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Skin and theme are both applied before super.onCreate, so the initThemeRes theme is in
        // place when the superclass initializes.
        dynamicSkinOnCreate();
        setTheme(initThemeRes());
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

        // Runs after the layout is inflated because findViewById needs the content; layouts
        // without a Toolbar with id toolbar leave mToolbar null.
        setupToolbar();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
        dynamicSkinOnDestroy();
    }

    /**
     * Final so subclasses cannot bypass the wrapper; when hosted, the wrapper's base context is
     * the parent activity.
     */
    @Override
    public final Resources.Theme getTheme() {
        return getContextThemeWrapper().getTheme();
    }

    @Override
    @TargetApi(16)
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // When hosted, the request goes through the parent activity, so the result is delivered to
        // the parent rather than to this activity.
        if (isInAppFactoryTopInterface()) {
            getParent().startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        if (isInAppFactoryTopInterface()) {
            getParent().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    private void dynamicSkinOnCreate() {
        if (AppFactory.instance().isInited()) {
            mSkin = Skin.create(this, getDelegate(), initThemeRes());
        }
    }

    private void dynamicSkinOnDestroy() {
        if (mSkin != null) {
            mSkin.destroy();
        }
    }

    private void setupToolbar() {
        View view = findViewById(R.id.toolbar);
        // The instanceof check also covers a null view.
        if (view instanceof Toolbar) {
            mToolbar = (Toolbar) view;
            mToolbar.setTitle(initToolbarTitle());
            // Hosted activities start without an up icon; the removed icon is kept in
            // mNavigationIcon.
            if (isInAppFactoryTopInterface()) {
                hideNavigationIcon();
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // The listener is installed even when the icon is hidden, so
                    // showNavigationIcon brings back a working up action.
                    onToolbarUp();
                }
            });
        }
    }

    private ContextThemeWrapper getContextThemeWrapper() {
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
     * 初始化当前 Activity 的主题
     *
     * @return 主题资源 id
     */
    @StyleRes
    protected int initThemeRes() {
        return R.style.entbase_Theme;
    }

    /**
     * 初始化当前 Activity Toolbar 标题资源 id
     *
     * @return title 资源 id
     */
    @StringRes
    protected int initToolbarTitle() {
        return R.string.entbase_title;
    }

    /**
     * 获取当前 Activity 顶部 Toolbar, 有可能返回 {@code null}
     *
     * @return 顶部 Toolbar 或 {@code null}
     */
    @Nullable
    protected final Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * hide navigation icon(back）
     */
    protected void hideNavigationIcon() {
        // Requires a toolbar found by setContentView; with mToolbar null this and
        // showNavigationIcon throw NullPointerException.
        mNavigationIcon = mToolbar.getNavigationIcon();
        mToolbar.setNavigationIcon(null);
    }

    /**
     * show navigation icon(back）
     */
    protected void showNavigationIcon() {
        mToolbar.setNavigationIcon(mNavigationIcon);
    }

    protected void onToolbarUp() {
        finish();
    }

    /**
     * 是否在插件容器中且为 TopInterface<br>
     * 若不在，{@link Activity#getParent()} 将返回 {@code null};<br>
     * 任意的非插件环境下都将返回 false
     *
     * @return true - 在插件容器中且为 TopInterface; false - 不在或不为 TopInterface
     */
    protected final boolean isInAppFactoryTopInterface() {
        return getParent() instanceof IContainInterface;
    }

    /**
     * 是否在插件容器中且为 TopInterface 并且不是 根（Top) Activity<br>
     * <ul>
     * <li>若不在，{@link Activity#getParent()} 将返回 {@code null};</li>
     * <li>若为根 Activity，{@link Activity#isTaskRoot()} 将返回 true;</li>
     * </ul>
     * 任意的非插件环境下都将返回 false，根 Activity 在任何情况下都将返回 false
     *
     * @return true - 在插件容器中且为 TopInterface 并且不是 根（Top) Activity； false - 不在或不为 TopInterface 或为根（Top) Activity
     */
    protected final boolean isInAppfactoryTopInterfaceAndNotTaskRoot() {
        // Tests the parent's isTaskRoot, not this activity's; a null parent fails the instanceof
        // check first.
        return getParent() instanceof IContainInterface && !getParent().isTaskRoot();
    }

    /**
     * 获取真正的 Activity 上下文，即所操作的根 Activity
     *
     * @return 根 Activity
     */
    protected Activity getCorrectActivity() {
        return isInAppFactoryTopInterface() ? getParent() : this;
    }

    /**
     * like {@link BaseActivity#getCorrectActivity()}, but correct fragmentActivity
     *
     * @return correct fragment activity contains SmartFragment.
     */
    protected FragmentActivity getCorrectFragmentActivity() {
        // Falls back to this when the chosen activity is not a FragmentActivity.
        return getCorrectActivity() instanceof FragmentActivity ? (FragmentActivity) getCorrectActivity() : this;
    }

    /**
     * get skin object that is for dynamic skin
     * @return skin object
     */
    public Skin getSkin() {
        return mSkin;
    }

    /**
     * 状态栏透明方式
     */
    protected void enableTranslucent() {
        // Only on API 21 and later and when not hosted. It reads the first child of the content
        // view, so setContentView must already have run or rootView is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isInAppFactoryTopInterface()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setBackgroundColor(getStatusBarColor());
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Shown through getCorrectActivity, so a hosted activity shows the toast with its parent;
        // the text comes from getErrorHint, which subclasses override.
        EntToastUtil.show(getCorrectActivity(), getErrorHint(throwable));
    }

    protected String getErrorHint(Throwable pThrowable) {
        return "";
    }

    @Override
    public int getStatusBarColor() {
        // Black is the fallback; on API 21+ the statusBarColor attribute of the initThemeRes style
        // replaces it when present, and the TypedArray is recycled after the read.
        int color = ContextCompat.getColor(this, android.R.color.black);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedArray typedArray = obtainStyledAttributes(initThemeRes(), new int[]{android.R.attr.statusBarColor});
            color = typedArray.getColor(0, color);
            typedArray.recycle();
        }
        return color;
    }
}
