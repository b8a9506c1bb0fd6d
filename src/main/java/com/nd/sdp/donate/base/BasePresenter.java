/*
 * Base for single-model presenters. attach stores the view and starts an empty subscription, and
 * detach clears the view and unsubscribes. The onAttach and onDetach hooks run last in each.
 */
package com.nd.sdp.donate.base;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BasePresenter<V extends IView> implements IPresenter {
    protected V mView;
    protected Subscription mSubscription;

    public void attach(V view) {
        mView = view;
        mSubscription = Subscriptions.empty();
        onAttach();
    }

    @Override
    public void detach() {
        mView = null;
        if (mSubscription != null) mSubscription.unsubscribe();
        onDetach();
    }

    protected void onAttach() {

    }

    protected void onDetach() {

    }

}
