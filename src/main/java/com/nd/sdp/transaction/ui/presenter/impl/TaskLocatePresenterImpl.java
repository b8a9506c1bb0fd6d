/*
 * Loads the details of one address by id and reports the result to a view. getAddressDetail shows
 * the loading state, runs the blocking TransactionHttpCom call on an RxJava io thread, and
 * delivers the outcome on the Android main thread. There the loading state is cleared and the
 * view's success or failure callback fires. The subscription is kept in the inherited
 * mCompositeSubscription.
 */
package com.nd.sdp.transaction.ui.presenter.impl;

import android.util.Log;

import com.nd.sdp.transaction.sdk.bean.TaskLocation;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.ui.presenter.ITaskLocatePresenter;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskLocatePresenterImpl extends BasePresenterImpl implements ITaskLocatePresenter {
    private static final String TAG = "TaskLocatePresenterImpl";
    public ITaskLocatePresenter.IView mView;

    public TaskLocatePresenterImpl(ITaskLocatePresenter.IView view) {
        mView = view;
    }


    @Override
    public void getAddressDetail(final String addressId) {
      // Loading is turned on before subscribing, and both onError and onNext below turn it off
      // again.
      mView.loading(true);
        Subscription subscription = Observable.create(new Observable.OnSubscribe<TaskLocation>() {
            @Override
            public void call(Subscriber<? super TaskLocation> subscriber) {
                try {
                    TaskLocation taskLocation = TransactionHttpCom.getAddressDetail(addressId);
                    subscriber.onNext(taskLocation);
                } catch (ResourceException e) {
                    Log.e(TAG, "getAddressDetail: ", e);
                    subscriber.onError(e);
                } finally {
                    // onCompleted runs in finally, so it follows both outcomes; the subscriber's
                    // onCompleted is empty, so this has no effect on the view.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskLocation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.loading(false);
                        mView.getAddressFail(e);
                    }

                    @Override
                    public void onNext(TaskLocation taskLocation) {
                        mView.loading(false);
                        // A null body is reported as a failure with a null throwable, so
                        // getAddressFail must accept null.
                        if (taskLocation != null) {
                            mView.getAddressSuccess(taskLocation);
                        } else {
                            mView.getAddressFail(null);
                        }
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
