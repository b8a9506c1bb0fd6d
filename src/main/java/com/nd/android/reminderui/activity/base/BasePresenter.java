/*
 * Holds the attached view and a shared CompositeSubscription: attach stores the view after
 * ReminderComponent.mustInit runs, and detach clears the view and unsubscribes every collected
 * subscription.
 */
package com.nd.android.reminderui.activity.base;

import com.nd.android.reminderui.ReminderComponent;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T>{
    private T mView;
    public BasePresenter () {}

    protected CompositeSubscription subscriptions = new CompositeSubscription();
    public void attach(T view) {
        ReminderComponent.mustInit();
        this.mView = view;
    }

    public T getView() {
        return mView;
    }

    public void detach() {
        mView = null;
        subscriptions.unsubscribe();
    }
}
