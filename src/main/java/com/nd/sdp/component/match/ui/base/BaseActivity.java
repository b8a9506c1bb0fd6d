/*
 * Base activity for the match screens, which can run standalone or embedded in a parent activity.
 * onCreate hands the injected MatchCmp component to the setupCmp hook, and the theme comes from a
 * lazily built ContextThemeWrapper styled by initThemeRes. When a parent exists, both
 * startActivityForResult overloads and the theme wrapper use the parent instead of this activity.
 */
package com.nd.sdp.component.match.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.Skin;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.inject.MatchCmp;
import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.imapp.fix.Hack;

public class BaseActivity extends AppCompatActivity {
    private ContextThemeWrapper mContextThemeWrapper;
    protected Skin mSkin;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so a subclass overriding setupCmp gets the component
        // before its own onCreate code continues past the super call.
        setupCmp(MatchDagger.instance().getMatchCmp());
    }

    protected void setupCmp(MatchCmp pMatchCmp) {
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final Resources.Theme getTheme() {
        return getContextThemeWrapper().getTheme();
    }

    @Override
    @TargetApi(16)
    public final void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        //如果在应用的顶层TAB上，使用父窗体进行转发
        if (isInAppFactoryTopInterface()) {
            // When embedded, the parent activity issues the request instead of this activity.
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


    @StyleRes
    protected int initThemeRes() {
        return R.style.ndmatchcomponent_Theme;
    }

    /**
     * 作为应用顶层时，使用父窗体而不是自身创建ContextThemeWrapper
     */
    protected final ContextThemeWrapper getContextThemeWrapper() {
        // Built once and cached: the parent-or-self choice and initThemeRes are read only on the
        // first call, so later changes to either have no effect.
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
     * True whenever getParent returns an activity, whatever that parent is.
     */
    public final boolean isInAppFactoryTopInterface() {
        Activity aParent = getParent();
        if (aParent != null) {
            return true;
        } else {
            return false;
        }
    }
}
