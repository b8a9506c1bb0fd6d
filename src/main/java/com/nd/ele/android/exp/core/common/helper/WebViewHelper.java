/*
 * Warms up the QTI player page by loading it once in a WebView built on the main thread.
 * prepareQtiPlayer can be called from any thread and moves to the main thread through an Rx
 * observable before it creates the view.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.webview.library.WebViewDelegate;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WebViewHelper {

    @AnyThread
    public static void prepareQtiPlayer(final Context context) {

        // The observable never emits or completes, so the first action never runs; an exception
        // thrown while building the WebView goes to the error action, which prints its stack
        // trace.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                prepareQtiPlayerMainThread(context);
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        //nothing
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    // Loads the QTI player page once in a throwaway WebView to warm it up
    @MainThread
    private static void prepareQtiPlayerMainThread(Context context) {
        // No reference to this WebView is kept in this class and it is never added to a layout; it
        // exists only to load the asset page.
        WebViewDelegate.target(new WebView(context))
                .defaultSettings()
                .disableZoom()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                })
                .go("file:///android_asset/ele/exp/core/qti-player/index.html?i=0");
    }
}
