package com.nd.hy.android.elearning.paycomponent.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;

/**
 * Base of the pay module's dialogs: inflates getLayoutId() and looks its views up.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView stays null until this runs, and findViewCall returns null until then.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment.
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }
}
