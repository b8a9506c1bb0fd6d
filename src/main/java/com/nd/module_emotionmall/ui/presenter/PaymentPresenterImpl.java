/*
 * Fetches an emotion package by id on an RxJava IO thread and delivers it to a PackageDetailView
 * on the Android main thread, or shows a toast when fetching fails. Each load is tracked in one
 * composite subscription, so callers start loads with loadPackage and call unsubscribe when the
 * view goes away.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.hostapp.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.ui.contract.PackageDetailPresenter;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PaymentPresenterImpl implements PackageDetailPresenter {
    private final PackageDetailView view;
    /**
     * Collects every subscription started by loadPackage so unsubscribe can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public PaymentPresenterImpl(PackageDetailView view) {
        this.view = view;
        // The field is still null at this point; the helper's result is the composite that
        // loadPackage later adds to.
        this.subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        // Cancels all pending loads, so no result or toast reaches a view that is gone.
        RxUtils.unsubscribeQuietly(subscriptions);
    }

    public void loadPackage(final String packageId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Package>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    // Blocking call, run on the IO thread chosen by subscribeOn below; a
                    // ResourceException is passed on as onError.
                    Package packageInfo = EmotionMallApi.getPackage(packageId);
                    subscriber.onNext(packageInfo);
                } catch (ResourceException e) {
                    Log.e("PaymentPresenterImpl", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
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
                        // Uses the message derived from the exception, with the string resource as
                        // the fallback text.
                        NDToastManager.showToast(view.getContext(), ExceptionMessageUtils.getErrorMessage(e,
                                R.string.emotionmall_packages_get_failure), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(Package packageInfo) {
                        view.showPackage(packageInfo);
                    }
                });
        subscriptions.add(subscription);
    }
}
