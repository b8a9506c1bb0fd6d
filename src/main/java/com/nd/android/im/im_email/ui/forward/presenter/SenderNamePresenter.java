/*
 * Looks up a sender's display name in the contact cache and passes it to the view, falling back to
 * the raw address when the name is empty. Each new request cancels the previous lookup before
 * starting another, so a slower earlier lookup cannot overwrite the newer sender's name.
 */
package com.nd.android.im.im_email.ui.forward.presenter;

import android.text.TextUtils;

import com.nd.android.im.im_email.ui.forward.contract.SenderNameCallback;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;

public class SenderNamePresenter implements SenderNameCallback {
    private Subscription nameSubscription;
    /**
     * This is the view-side callback type, written fully qualified because the contract interface
     * this class implements has the same simple name.
     */
    private com.nd.android.im.im_email.ui.forward.callback.SenderNameCallback  view;

    public SenderNamePresenter(com.nd.android.im.im_email.ui.forward.callback.SenderNameCallback view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSenderNameResolved(String senderAddr, ContactCacheType senderXtype) {
        // Cancelling first keeps a stale result for an earlier sender from reaching the view.
        RxJavaUtils.doUnsubscribe(nameSubscription);
        // No scheduler is applied here, so onNext runs on whichever thread the cache observable
        // emits on.
        nameSubscription = ContactCacheManager.getInstance().getDisplayName(senderXtype, senderAddr)
                .subscribe(new Subscriber() {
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
                    public void onNext(Object o) {
                        applySenderName((CharSequence) o);
                    }

                    public void applySenderName(CharSequence displayName) {
                        String name;
                        // A null or empty display name, for example "", shows senderAddr instead.
                        if (!TextUtils.isEmpty(displayName)) {
                            // 发件人的姓名
                            name = displayName.toString();
                        } else {
                            name = senderAddr;
                        }
                        view.setSenderName(name);
                    }
                });
    }


}
