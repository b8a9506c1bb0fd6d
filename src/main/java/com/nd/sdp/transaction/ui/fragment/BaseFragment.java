package com.nd.sdp.transaction.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the transaction fragments. onCreateView inflates the subclass's content
 * ({@link #initContentView}), then calls {@link #bindView} (look up views), {@link #initData}
 * (start loading) and {@link #bindData}, in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View mView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only this onAttach overload sets it, so it stays null until the fragment is attached.
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must be assigned before bindView, because searchViewById looks views up in it.
        mView = initContentView(inflater, container);
        bindView();
        initData();
        bindData();
        return mView;
    }

    protected abstract View initContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected void bindView() {
    }

    protected void initData() {
    }

    protected void bindData() {
    }

    protected View searchViewById(int id) {
        // Returns null before initContentView has run, or if it returned null.
        return mView == null ? null : mView.findViewById(id);
    }
}
