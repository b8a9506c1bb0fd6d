/*
 * Base for presenters that keeps one attached view and a CompositeSubscription. release clears the
 * view and unsubscribes every subscription added so far; RxJava then unsubscribes anything added
 * later at once.
 */
package com.nd.android.sdp.extend.appbox_ui;

import com.nd.sdp.imapp.fix.Hack;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter2<T> {
    private T view;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setView(T view) {
    	this.view = view;
    }

    public T getView() {
        return view;
    }

    public void release(){
    	view = null;
        subscriptions.unsubscribe();
    }
}
