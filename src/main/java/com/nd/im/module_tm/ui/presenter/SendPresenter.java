/*
 * Drives one media message. The view is told onSent as soon as send() is called, then the
 * message's downloadThumb() stream runs on the io scheduler with results on the main thread.
 * Emitted TaskItems whose count equals 100 are reported through onStatusChanged with the item's
 * message. Other items and completion are ignored, and errors go to onSendError. A single
 * subscription means a new send cancels the last one, and release() cancels it and clears the
 * view.
 */
package com.nd.im.module_tm.ui.presenter;

import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.sdk.attachment.MediaTimerMessage;
import com.nd.im.module_tm.ui.contract.SendContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendPresenter implements SendContract {

    private View2 view;
    private Subscription subscription;


    public SendPresenter(SendContract.View2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void send(MediaTimerMessage message) {
        // Cancelling happens before the null check, so send(null) still stops a send in progress.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (message != null) {
            if (view != null) {
                // onSent fires before any work is subscribed, so it marks the start of the send
                // rather than its success.
                view.onSent(message);
            }
            subscription = null;
            subscription = message.downloadThumb()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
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
                            e.printStackTrace();
                            if (view != null) {
                                view.onSendError(message, e);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleThumb((TaskItem) o);
                        }

                        // For example, an item with count 50 is skipped, while one with count 100
                        // passes item.getMessage(), cast to MediaTimerMessage, to onStatusChanged.
                        public void handleThumb(TaskItem item) {
                            // only items with status 100 carry the message to report
                            if (item.getCount() == 100) {
                                if (view != null) {
                                    view.onStatusChanged((MediaTimerMessage) item.getMessage());
                                }
                            }
                        }

                    });
        }
    }

    @Override
    public void release() {
        // The reference is also set to null here, so a later send() finds no previous subscription
        // to cancel.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        view = null;

    }
}
