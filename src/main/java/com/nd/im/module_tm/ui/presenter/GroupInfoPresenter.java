/*
 * Loads one FileTask through its prepareFile() observable, subscribed on the io scheduler with
 * results delivered on the main thread. Each emitted TaskItem goes to onData, completion goes to
 * onInfo, and a failure goes to onInfoError; both of the last two pass the file that was
 * requested. A single subscription is kept, so a new loadInfo cancels the previous load. release()
 * cancels it and drops the view so late callbacks do nothing.
 */
package com.nd.im.module_tm.ui.presenter;

import android.support.annotation.NonNull;

import com.nd.im.module_tm.sdk.common.TaskItem;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.ui.contract.GroupInfoContract;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupInfoPresenter implements GroupInfoContract {

    private Subscription subscription;
    private View2 view;

    public GroupInfoPresenter(View2 view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadInfo(@NonNull FileTask file) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // onDone is signalled before the load starts, not when it ends; the end of a successful
        // load is reported through onInfo.
        if (view != null) {
            view.onDone();
        }
        subscription = file.prepareFile()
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
                            // Passes the requested file rather than an emitted item, so the view
                            // gets back the object it asked about.
                            view.onInfo(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onInfoError(file, e);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleData((TaskItem) o);
                    }

                    public void handleData(TaskItem item) {
                        if (view != null) {
                            view.onData(item);
                        }
                    }


                });
    }

    @Override
    public void release() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        view = null;
    }
}
