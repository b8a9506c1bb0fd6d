/*
 * Loads the contact for one email address and keeps the view informed about it. The constructor
 * subscribes at once. Each contact found is passed to view.onEmailAdded, and an error passes null
 * instead. The first non-null contact also starts a second subscription to getNextContact, whose
 * non-null emissions go to view.onEmailRemoved on the main thread. onContactLoaded saves a contact
 * without waiting for the result, and release cancels both subscriptions and drops the view.
 */
package com.nd.android.im.im_email.ui.content.presenter.redirect;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.im.im_email.component2.EmailComponentFactory;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.ui.content.contract.EmailListListener;
import com.nd.android.im.im_email.ui.content.presenter.ContactPresenter;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 邮件联系人的显示及逻辑
 */
public class ContactPresenterImpl implements ContactPresenter {

    /**
     * Set to null by release. Every callback checks it, so emissions that arrive after release are
     * dropped.
     */
    private EmailListListener view;
    private Subscription contactSubscription;
    private Subscription changeSubscription;


    public ContactPresenterImpl(@NonNull EmailListListener view, String emailAccount) {
        this.view = view;

        subscribeContact(emailAccount);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 订阅邮件联系人
     */
    private void subscribeContact(String emailAccount) {
        // Skips subscribing while a contact subscription is already active.
        if (RxJavaUtils.isSubscribed(contactSubscription)) {
            return;
        }

        contactSubscription = EmailComponentFactory.getInstance().getContactService()
                .getContactByEmail(emailAccount)
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new Subscriber<EmailContact>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(EmailContact contact) {
                        handleContact(contact);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("EmailComponent", "EmailContentPresenterImpl getEmailContact error :  " + throwable);
                        if (view != null) {
                            // On failure the view still gets onEmailAdded, with null as the
                            // contact.
                            view.onEmailAdded(null);
                        }
                    }

                    public void handleContact(EmailContact contact) {
                        if (view != null) {
                            view.onEmailAdded(contact);
                            if (contact != null) {
                                // Only a found contact starts change tracking. The guard in
                                // subscribeChange keeps this to one subscription even if several
                                // contacts arrive.
                                subscribeChange();
                            }
                        }
                    }
                });
    }

    /**
     * 订阅邮件联系人的变化事件
     */
    private void subscribeChange() {
        if (RxJavaUtils.isSubscribed(changeSubscription)) {
            return;
        }

        // Only delivery is moved to the main thread. Errors and completion of the change stream
        // are ignored.
        changeSubscription = EmailComponentFactory.getInstance().getContactService()
                .getNextContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<EmailContact>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(EmailContact contact) {
                        handleChange(contact);
                    }

                    public void handleChange(EmailContact contact) {
                        // Null changes are ignored, as are any changes that arrive after release.
                        if (contact != null && view != null) {
                            view.onEmailRemoved(contact);
                        }
                    }
                });
    }

    /**
     * 联系人搜索到
     *
     * @param contact 邮件联系人数据
     */
    @Override
    public void onContactLoaded(EmailContact contact) {
        if (contact != null) {
            // A null contact is ignored, and the Boolean result of the save is not used.
            RxJavaUtils.safeSubscribe(contact.save().compose(RxJavaUtils.<Boolean>applyDefaultSchedulers()));
        }
    }

    @Override
    public void release() {
        // Both subscriptions end before the view is dropped, so neither can call into a view that
        // has been released.
        RxJavaUtils.doUnsubscribe(changeSubscription);
        RxJavaUtils.doUnsubscribe(contactSubscription);
        view = null;
    }
}
