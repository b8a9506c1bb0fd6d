/*
 * Feeds contact lists from the contact service to a ContactListCallback. On construction it calls
 * clearContacts and, once that emits, loads recent contacts; it also listens for received-email
 * ids from the sync service, and each non-empty id triggers a load of all contacts. loadContacts
 * loads favorites and refreshContacts loads all contacts, and both share one subscription slot, so
 * only one of them runs at a time.
 */
package com.nd.android.im.im_email.ui.contact.presenter.impl;

import android.text.TextUtils;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.contact.service.EmailContactService;
import com.nd.android.im.im_email.ui.contact.presenter.ContactListView;
import com.nd.android.im.im_email.ui.contact.view.ContactListCallback;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class ContactListPresenter implements ContactListView {
    /**
     * Nulled by release; every callback checks it first so late results are discarded.
     */
    private ContactListCallback view;

    /**
     * Shared by loadContacts and refreshContacts: whichever started first blocks the other until
     * it ends.
     */
    private Subscription loadSubscription;
    /**
     * Only used by the clear-then-recent chain started from the constructor.
     */
    private Subscription refreshSubscription;
    /**
     * Tracks the received-email listener.
     */
    private Subscription changeSubscription;

    public ContactListPresenter(ContactListCallback view) {
        this.view = view;

        subscribeContactList();
        subscribeFilterChanges();
    }

    private void subscribeContactList() {
        if (!RxJavaUtils.isSubscribed(refreshSubscription)) {
            // Recent contacts are fetched only after clearContacts emits; each emitted value
            // starts one getRecentContacts call, and if clearContacts emits nothing the view gets
            // no recent list.
            refreshSubscription = EmailComponentFactory.getInstance().getContactService().clearContacts()
                    .flatMap(new Func1<Void, Observable<List<EmailContact>>>() {
                        @Override
                        public Observable<List<EmailContact>> call(Void aVoid) {
                            return fetchRecentContacts(aVoid);
                        }

                        public Observable<List<EmailContact>> fetchRecentContacts(Void v) {
                            return repository().getRecentContacts();
                        }
                    })
                    .compose(RxJavaUtils.<List<EmailContact>>applyDefaultSchedulers())
                    .subscribe(new Subscriber<List<EmailContact>>() {
                        @Override
                        public void onNext(List<EmailContact> contacts) {
                            handleContacts(contacts);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        // Failures in this chain are dropped silently; the view gets neither
                        // onLoadError nor onLoadCompleted from it.
                        @Override
                        public void onError(Throwable e) {
                        }

                        // Recent contacts arrive through the same onContactsLoaded as favorites
                        // and the full list, so the view cannot tell the sources apart.
                        public void handleContacts(List<EmailContact> contacts) {
                            if (view != null) {
                                view.onContactsLoaded(contacts);
                            }
                        }
                    });
        }
    }

    private void subscribeFilterChanges() {
        if (!RxJavaUtils.isSubscribed(changeSubscription)) {
            // No scheduler is composed here, so onNext runs on whatever thread the sync service
            // emits on; refreshContacts applies its own schedulers for the actual load.
            changeSubscription = EmailComponentFactory.getInstance()
                    .getSyncService()
                    .observeReceivedEmailIds()
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String account) {
                            handleFilter(account);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        public void handleFilter(String account) {
                            // Null or empty ids are ignored. A non-empty id calls refreshContacts,
                            // which does nothing if a favorites or full load is still active, so
                            // an id arriving during loadContacts is lost rather than queued.
                            if (!TextUtils.isEmpty(account)) {
                                refreshContacts();
                            }
                        }
                    });
        }
    }

    @Override
    public void release() {
        // Cancels all three subscriptions before clearing the view.
        RxJavaUtils.doUnsubscribe(loadSubscription);
        RxJavaUtils.doUnsubscribe(refreshSubscription);
        RxJavaUtils.doUnsubscribe(changeSubscription);
        this.view = null;
    }

    @Override
    public void loadContacts() {
        // Skipped while a load or refresh is active, with no callback to the caller.
        if (!RxJavaUtils.isSubscribed(loadSubscription)) {
            loadSubscription = repository().getFavoriteContacts()
                    .compose(RxJavaUtils.<List<EmailContact>>applyDefaultSchedulers())
                    .subscribe(new Subscriber<List<EmailContact>>() {
                        @Override
                        public void onNext(List<EmailContact> contacts) {
                            handleContacts(contacts);
                        }

                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                // On success onLoadCompleted follows onContactsLoaded; on error
                                // only onLoadError is sent.
                                view.onLoadCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.onLoadError(e);
                            }
                        }

                        public void handleContacts(List<EmailContact> contacts) {
                            if (view != null) {
                                view.onContactsLoaded(contacts);
                            }
                        }
                    });
        }
    }

    @Override
    public void refreshContacts() {
        // Uses the same guard as loadContacts, so calling it during a favorites load does nothing.
        if (!RxJavaUtils.isSubscribed(loadSubscription)) {
            // Loads every contact instead of favorites; the callbacks are the same as in
            // loadContacts.
            loadSubscription = repository().getAllContacts()
                    .compose(RxJavaUtils.<List<EmailContact>>applyDefaultSchedulers())
                    .subscribe(new Subscriber<List<EmailContact>>() {
                        @Override
                        public void onNext(List<EmailContact> contacts) {
                            handleContacts(contacts);
                        }

                        @Override
                        public void onCompleted() {
                            if (view != null) {
                                view.onLoadCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.onLoadError(e);
                            }
                        }

                        public void handleContacts(List<EmailContact> contacts) {
                            if (view != null) {
                                view.onContactsLoaded(contacts);
                            }
                        }
                    });
        }
    }

    /**
     * Looks the service up through the factory on each call instead of caching it.
     */
    private EmailContactService repository() {
        return EmailComponentFactory.getInstance().getContactService();
    }

}
