/*
 * Contract for fetching, binding and unbinding the user's email account as Observables, plus a
 * signal to fire and observe account changes.
 */
package com.nd.android.im.im_email.account.service;

import com.nd.android.im.im_email.account.model.EmailAccountInfo;

import rx.Observable;

public interface EmailAccountService {
    Observable<EmailAccountInfo> getAccount();

    Observable<Boolean> bindAccount(String address);

    Observable<Boolean> cancelAccount();

    Observable<Void> observeChanges();

    void notifyChanged();
}
