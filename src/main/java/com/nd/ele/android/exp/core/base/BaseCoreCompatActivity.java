/*
 * Base activity that, during onBaseCreate, starts a RotationHelper observer, applies the FontPref
 * font style to the theme and sets the content view from the subclass's getLayoutId. It supplies a
 * lazy page delegate bound to the exam player component id, stops the observer in onDestroy, and
 * offers toast and typed view lookup helpers.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.device.RotationHelper;
import com.nd.sdp.android.common.res.FontPref;

/**
 * Activity基类。
 *
 */
public abstract class BaseCoreCompatActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private RotationHelper mRotationHelper;

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mRotationHelper = new RotationHelper(true, false, this, new Handler());
        mRotationHelper.startObserver();
        // Applied before setContentView so that views inflated from the layout pick up the font
        // style.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        setContentView(getLayoutId());
    }

    /**
     * 获取activity的layoutId
     *
     * @return activity的layoutId
     */
    protected abstract int getLayoutId();

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * Declared final, so subclasses cannot override onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRotationHelper != null) {
            mRotationHelper.stopObserver();
        }

    }

    /**
     * Toast 对外提供
     *
     * @param message 消息文本内容
     */
    public void showMessage(String message) {
        CommonToast.show(this, message);
    }

    public void showMessage(int res) {
        showMessage(getString(res));
    }

    /**
     * 获取View
     *
     * @param id  view的resId
     * @param <T> view
     * @return 获取view
     */
    protected <T extends View> T findView(int id) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch fails with
        // ClassCastException where the result is assigned; an unknown id yields null.
        return (T) findViewById(id);
    }

}
