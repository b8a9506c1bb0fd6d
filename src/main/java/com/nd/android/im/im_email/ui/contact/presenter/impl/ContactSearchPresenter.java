/*
 * Searches contacts by keyword through the contact service's getContactsByGroup and shows the
 * results in a ContactSearchView, with a loading indicator around each request. Each new call
 * cancels the previous search first, so only the latest keyword's results can reach the view.
 */
package com.nd.android.im.im_email.ui.contact.presenter.impl;

import android.text.TextUtils;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.contact.presenter.ContactSearcher;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ContactSearchPresenter implements ContactSearcher {

    private Subscription subscription;
    private com.nd.android.im.im_email.ui.contact.view.ContactSearchView view;

    public ContactSearchPresenter(com.nd.android.im.im_email.ui.contact.view.ContactSearchView view) {
        this.view = view;
    }

    @Override
    public void searchContacts(String keyword) {
        // Cancelling first matters: without it a slow earlier search could finish after a newer
        // one and overwrite its results.
        RxJavaUtils.doUnsubscribe(subscription);
        // An empty keyword only cancels; the view keeps its current results and its loading
        // indicator is hidden.
        if (TextUtils.isEmpty(keyword)) {
            hideSearchLoading();
        } else {
            showSearchLoading();

            // If "ab" and then "abc" are entered quickly, the "ab" request is cancelled and only
            // the "abc" results are shown.
            subscription = EmailComponentFactory.getInstance()
                    .getContactService().getContactsByGroup(keyword)
                    .compose(RxJavaUtils.<List<EmailContact>>applyDefaultSchedulers())
                    .subscribe(new Subscriber<List<EmailContact>>() {
                        @Override
                        public void onNext(List<EmailContact> results) {
                            handleResults(results);
                        }

                        @Override
                        public void onCompleted() {
                            hideSearchLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only hide the indicator; the view keeps its previous results
                            // and gets no error.
                            hideSearchLoading();
                        }

                        public void handleResults(List<EmailContact> results) {
                            // The indicator is hidden on each result list and again on completion,
                            // so hideLoading can run twice per search.
                            hideSearchLoading();
                            if (view != null) {
                                view.showResults(results);
                            }
                        }
                    });
        }
    }

    private void showSearchLoading() {
        if (view != null) {
            view.showLoading();
        }
    }

    private void hideSearchLoading() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void release() {
        // Cancels any search in progress and drops the view, so later show or hide calls do
        // nothing.
        RxJavaUtils.doUnsubscribe(subscription);
        this.view = null;
    }
}
