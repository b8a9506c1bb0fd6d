/*
 * Loads one page of emoji categories for an app and hands either the result or an error message to
 * a CategoryView. loadCategories first checks the network, then runs the blocking API call on an
 * IO thread and delivers the outcome on the Android main thread. Every request's subscription
 * joins one shared composite, and unsubscribe cancels them together so results stop reaching the
 * view.
 */
package com.nd.module_emotionmall.ui.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.app.factory.hostapp.R;
import com.nd.module_emotionmall.sdk.api.EmotionMallApi;
import com.nd.module_emotionmall.ui.contract.CategoryPresenter;
import com.nd.module_emotionmall.util.CommonUtils2;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ManagementPresenterImpl implements CategoryPresenter {

    private final CategoryView view;
    /**
     * Collects every category request started by this presenter so that unsubscribe can cancel
     * them all at once.
     */
    private CompositeSubscription subscriptions;

    public ManagementPresenterImpl(CategoryView view) {
        this.view = view;
        // The field is still null when passed here, so whatever the helper returns becomes the
        // shared composite that later requests are added to.
        this.subscriptions = RxUtils.ensureCompositeSubscription(subscriptions);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void unsubscribe() {
        RxUtils.unsubscribeQuietly(subscriptions);
    }

    public void loadCategories(final String appId, final int page, final int pageSize) {
        Context context = view.getContext();
        // Without a network the request is never started, and the view gets the fixed
        // network-error string instead.
        if (!CommonUtils2.isNetworkAvailable(context)) {
            view.showError(context.getResources().getString(R.string.emotinomall_network_error));
            return;
        }

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ResultGetCategories>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ResultGetCategories> subscriber) {
                try {
                    // This blocking call runs on the IO scheduler set below, not on the thread
                    // that called loadCategories.
                    ResultGetCategories categoryResult = EmotionMallApi.getCategories(appId, page, pageSize);
                    subscriber.onNext(categoryResult);
                } catch (ResourceException e) {
                    Log.e("ManagementPresenterImpl", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultGetCategories>() {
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
                        Log.e("ManagementPresenterImpl", "onError: ", e);
                        int textResId = R.string.emotionmall_category_get_failure;
                        // Builds the text from the exception, passing the category-failure string
                        // id along with it.
                        String message = ExceptionMessageUtils.getErrorMessage(e, textResId);
                        view.showError(message);
                    }

                    @Override
                    public void onNext(ResultGetCategories categoryResult) {
                        // Runs on the main thread, so the view can be updated directly.
                        view.showCategories(categoryResult);
                    }
                });
        // Registering the subscription lets unsubscribe cancel this request if the view goes away
        // before it finishes.
        subscriptions.add(subscription);
    }
}
