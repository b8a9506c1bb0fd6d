/*
 * Marks one FileTask as read by subscribing to its upload() observable on the io scheduler and
 * reporting on the main thread. Each emitted FileTask goes to onRead, completion goes to
 * onComplete, and any error goes to onFailed without the exception. A null file is ignored. One
 * subscription is held, so a new markRead cancels the previous one, and release() cancels it and
 * clears the view.
 */
package com.nd.im.module_tm.ui.presenter;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.ui.contract.ReadStatusContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadStatusPresenter implements ReadStatusContract {
    /**
     * Cleared by release(); every callback checks it before calling the view.
     */
    private View2 view;
    private Subscription subscription;

    public ReadStatusPresenter(@NonNull View2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void markRead(FileTask file) {
        // The cancel step sits inside this check, so markRead(null) leaves a request that is
        // already running untouched.
        if (file != null) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = file.upload()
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
                            if (view != null) {
                                view.onComplete();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The Throwable is dropped here; the view learns only that the call
                            // failed, not why.
                            if (view != null) {
                                view.onFailed();
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleRead((FileTask) o);
                        }

                        // Forwards the FileTask that upload() emitted, which is what the view
                        // receives instead of the original argument.
                        public void handleRead(FileTask readFile) {
                            if (view != null) {
                                view.onRead(readFile);
                            }
                        }
                    });
        }
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
