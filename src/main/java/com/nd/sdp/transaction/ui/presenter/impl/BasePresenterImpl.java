/*
 * Gives each presenter one CompositeSubscription for its requests. onDestroy unsubscribes them
 * all, and anything added afterwards is unsubscribed immediately.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import com.nd.sdp.transaction.ui.presenter.BasePresenter;

import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenterImpl implements BasePresenter {

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription ();

    @Override
    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

}
