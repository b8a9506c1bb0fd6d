// Stand-in for the ele view library's BaseEleDialogFragment (outside code): a support
// DialogFragment that fills its @Restore fields from arguments and saved state, builds its view
// with createView(), runs afterCreate() through its page delegate and applies its window animation.
package com.nd.ele.android.view.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseEleDialogFragment extends DialogFragment implements ICallback<Bundle> {
    protected View mRootView;
    private RxPageDelegate pageDelegate;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Runs once the view exists. */
    protected abstract void afterCreate(Bundle savedInstanceState);

    /** Window animation style of the dialog; 0 keeps the default. */
    protected int getAnimStyle() {
        return 0;
    }

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    public RxPageDelegate getPageDelegate() {
        return pageDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        pageDelegate = generatePageDelegate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getAnimStyle() != 0) {
            dialog.getWindow().setWindowAnimations(getAnimStyle());
        }
        pageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    public void onDestroy() {
        if (pageDelegate != null) {
            pageDelegate.onDestroy();
        }
        super.onDestroy();
    }
}
