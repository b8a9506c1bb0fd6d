package com.nd.android.im.tmalarm.ui.view.presenter.impl;

import com.nd.android.im.tmalarm.ui.view.presenter.IBasePresenter;

import rx.subscriptions.CompositeSubscription;

/** Holds the view and the running subscriptions; destroy() drops both. */
public abstract class BasePresenter<V extends IBasePresenter.IBaseView> implements IBasePresenter {
    protected V mView;
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public BasePresenter(V view) {
        mView = view;
    }

    @Override
    public void destroy() {
        mCompositeSubscription.clear();
        mView = null;
    }
}
