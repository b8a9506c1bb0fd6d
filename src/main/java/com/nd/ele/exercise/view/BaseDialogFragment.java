/*
 * Base class for the exercise module's dialogs. It fixes a frameless style and a no-animation
 * style, inflates a layout chosen by the subclass, and attaches the lazy page delegate tagged
 * "ele_exercise". Subclasses supply only getLayoutId and use showMessage and findView for toasts
 * and view lookup.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * 封装通用的Dialog操作
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment{

    /**
     * The style is set in onCreate, after super, because DialogFragment reads it when it later
     * creates the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExerciseCommonDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExerciseNoAnim;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with a null parent, so the root element's layout params are not
        // applied. The result is kept in the inherited mRootView.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ele_exercise");
    }

    protected abstract int getLayoutId();

    /**
     * 显示提示信息
     *
     * @param message 信息内容
     */
    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示提示信息
     *
     * @param resId 信息资源id
     */
    protected void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    /**
     * Returns null before the view exists or after it is destroyed. The cast is unchecked, so a
     * wrong T only fails with ClassCastException at the caller's assignment.
     */
    protected <T> T findView(@IdRes int resId) {
        return getView() == null ? null : (T) getView().findViewById(resId);
    }

}
