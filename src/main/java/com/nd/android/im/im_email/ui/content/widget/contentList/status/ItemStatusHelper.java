/*
 * Drives the send-status indicators of a list item. bind shows the failure marker or the progress
 * bar according to the wrapper's status, and it turns clicks on the failure marker into a resend
 * of that wrapper. If either view is missing from the item layout, bind does nothing.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.status;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;

public class ItemStatusHelper {

    private Subscription clickSubscription;

    private View sendFailedView;
    private View progressBar;

    public ItemStatusHelper(@NonNull View itemView) {
        // A failed lookup is logged and leaves the fields null, which bind checks before it
        // touches them.
        try {
            sendFailedView = itemView.findViewById(R.id.chat_item_send_failed);
            progressBar = itemView.findViewById(R.id.chat_item_progressbar);
        } catch (RuntimeException e) {
            Log.e("ItemViewHelper_Status", "EmailItemViewHelper_Status create error: " + e);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void bind(EmailContentWrapper wrapper) {
        if (sendFailedView == null || progressBar == null)
            return;

        // Only SEND_FAIL and SEND_SENDING show an indicator; every other status hides both views.
        switch (wrapper.getStatus()) {
            case SEND_FAIL:
                sendFailedView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case SEND_SENDING:
                sendFailedView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                sendFailedView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
        }

        bindSendClick(wrapper);
    }

    private void bindSendClick(final EmailContentWrapper wrapper) {
        if (sendFailedView != null) {
            // The previous click subscription is dropped before a new one is made, so that when an
            // item view is rebound to another wrapper, a click resends only the current wrapper.
            RxJavaUtils.doUnsubscribe(clickSubscription);
            // throttleFirst passes the first click in each 500 ms window and drops the rest, so a
            // quick double tap sends only once.
            clickSubscription = RxView.clicks(sendFailedView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Void>() {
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
                public void onNext(Void aVoid) {
                    onSendClick(aVoid);
                }

                public void onSendClick(Void aVoid) {
                    if (wrapper != null) {
                        wrapper.send();
                    }
                }
            });
        }

    }
}
