/*
 * Listens to three contact streams from the contact service and forwards each emitted contact to a
 * ContactChangeListener on the Android main thread. Items from getNextContact update a row, items
 * from getTopContact remove one, and items from getLatestContact reset a row's state. The
 * subscriptions start in the constructor and share one CompositeSubscription. Release tears that
 * down after clearing the view.
 */
package com.nd.android.im.im_email.ui.contact.presenter.impl;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.basic.presenter.Releasable;
import com.nd.android.im.im_email.ui.contact.view.ContactChangeListener;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ContactEventPresenter implements Releasable {

    /**
     * Collects all three subscriptions so release can cancel them in one call.
     */
    private CompositeSubscription subscriptions;
    private ContactChangeListener view;

    public ContactEventPresenter(ContactChangeListener view) {
        this.subscriptions = new CompositeSubscription();
        this.view = view;

        // Subscribing here means events flow as soon as the presenter exists; there is no separate
        // start call.
        subscribeUpdated();
        subscribeDeleted();
        subscribeCreated();
    }

    private void subscribeCreated() {
        subscriptions.add(EmailComponentFactory.getInstance().getContactService().getLatestContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object latest) {
                        // The cast assumes every emitted item is an EmailContact.
                        handleContact((EmailContact) latest);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed; by the Rx contract this stream then sends
                        // nothing more, so the listener stops getting these events while the other
                        // two keep running.
                        e.printStackTrace();
                    }

                    public void handleContact(EmailContact contact) {
                        if (view != null) {
                            view.resetItemState(contact);
                        }
                    }
                }));
    }

    private void subscribeUpdated() {
        subscriptions.add(EmailComponentFactory.getInstance().getContactService().getNextContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object latest) {
                        handleContact((EmailContact) latest);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleContact(EmailContact contact) {
                        if (view != null) {
                            view.updateItem(contact);
                        }
                    }
                }));
    }

    private void subscribeDeleted() {
        subscriptions.add(EmailComponentFactory.getInstance().getContactService().getTopContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object latest) {
                        handleContact((EmailContact) latest);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    public void handleContact(EmailContact contact) {
                        // Removal only reaches the view while it is still attached.
                        if (view != null) {
                            view.removeItem(contact);
                        }
                    }
                }));
    }

    @Override
    public void release() {
        // The view is cleared before unsubscribing, so any event handled after this point finds it
        // null and is dropped.
        view = null;

        // 取消订阅事件
        RxJavaUtils.doUnsubscribe(subscriptions);
    }
}
