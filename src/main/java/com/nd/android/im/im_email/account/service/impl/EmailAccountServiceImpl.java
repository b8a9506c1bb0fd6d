/*
 * Implements the account service over the HTTP and database data services obtained from
 * EmailDataServiceFactory. getAccount, bindAccount and cancelAccount each wrap blocking work in
 * Observable.create, so nothing runs until subscription. Every subscription repeats the remote
 * call on whatever thread subscribes, and an EmailException is logged and passed to onError.
 * Fetching caches the server's account in the database, and cancelling deletes the local copy.
 * Change notification is separate: nothing in this class calls notifyChanged, so observers only
 * hear of a change when some caller invokes it.
 */
package com.nd.android.im.im_email.account.service.impl;

import android.util.Log;

import com.nd.android.im.im_email.account.model.EmailAccountInfo;
import com.nd.android.im.im_email.account.model.EmailEmailAccountInfoImpl;
import com.nd.android.im.im_email.account.service.EmailAccountService;
import com.nd.android.im.im_email.account.util.EmailAccountConverter;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.account.db.entity.EmailAccountEntity;
import com.nd.android.im.im_email.sdk.dataService.account.db.service.IEmailAccountDbService;
import com.nd.android.im.im_email.sdk.dataService.account.http.service.IEmailAccountHttpService;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class EmailAccountServiceImpl implements EmailAccountService {
    /**
     * Hot signal shared by all observers of this instance. A PublishSubject emits only to those
     * subscribed at the moment notifyChanged runs, so late subscribers do not see earlier changes.
     */
    private PublishSubject<Void> changeSignal = PublishSubject.create();

    public EmailAccountServiceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<EmailAccountInfo> getAccount() {
        return Observable.create(new Observable.OnSubscribe<EmailAccountInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super EmailAccountInfo> subscriber) {
                loadAccount(subscriber);
            }

            public void loadAccount(Subscriber<? super EmailAccountInfo> subscriber) {
                try {
                    // The converter returns null when the server sends no account model, which is
                    // the not-bound case handled below.
                    EmailAccountEntity emailAccountEntity = EmailAccountConverter.toEntity(getHttpService().getEmailAccount());
                    if (emailAccountEntity == null) {
                        // Not bound: emit a blank entity carrying only the current user id, and
                        // write nothing to the database.
                        emailAccountEntity = new EmailAccountEntity();
                        emailAccountEntity.setUserId(EmailBizCmpConfig.getInstance().getUserID());
                    } else {
                        // Bound: cache the server copy locally before emitting it.
                        getDbService().saveOrUpdateEmailAccount(emailAccountEntity);
                    }

                    subscriber.onNext(new EmailEmailAccountInfoImpl(emailAccountEntity));
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailAccountBusiness, getEmailAccount error: " + e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> cancelAccount() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                cancelAccount(subscriber);
            }

            public void cancelAccount(Subscriber<? super Boolean> subscriber) {
                try {
                    // The user id is read before the remote unbind. If unbind throws, the local
                    // row is left in place and the subscriber gets the error instead of true.
                    String userId = EmailBizCmpConfig.getInstance().getUserID();

                    getHttpService().unbind();

                    getDbService().deleteEmailAccount(userId);

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailAccountBusiness, cancelEmailAccount error: " + e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> bindAccount(final String address) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                bindAccount(subscriber);
            }

            public void bindAccount(Subscriber<? super Boolean> subscriber) {
                try {
                    // Binding only calls the server and stores nothing locally, so the cached
                    // account changes only when getAccount next fetches and saves it.
                    getHttpService().bind(address);

                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (EmailException e) {
                    Log.e("EmailComponent", "EmailAccountBusiness, sendActivateLink error: " + e);
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Void> observeChanges() {
        return this.changeSignal.asObservable();
    }

    @Override
    public void notifyChanged() {
        // Void carries no value, so null is the only item that can be emitted.
        this.changeSignal.onNext(null);
    }

    /**
     * Looked up from the factory on each call rather than held in a field; the same applies to the
     * database service below.
     */
    private IEmailAccountHttpService getHttpService() {
        return EmailDataServiceFactory.getInstance().getEmailAccountHttpService();
    }

    private IEmailAccountDbService getDbService() {
        return EmailDataServiceFactory.getInstance().getEmailAccountDbService();
    }
}
