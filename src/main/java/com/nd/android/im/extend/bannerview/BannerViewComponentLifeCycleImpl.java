package com.nd.android.im.extend.bannerview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.ViewGroup;

import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Puts the plug-ins' banners (BannerViewHolderList) on the main page when it opens; signing out
 * drops them.
 */
@Keep
public class BannerViewComponentLifeCycleImpl implements IComponentLifeCycle {

    private BannerViewDisplay mBannerViewDisplay;
    /**
     * Hash of the context the display was made for. The same page opening again keeps its display.
     */
    private int mLastContextHashCode;

    @Override
    public void onInit(Context context) {

    }

    @Override
    public void afterInit(Context context) {

    }

    @Override
    public void afterInitByAsyn(Context context) {

    }

    @Override
    public void onDestroy(Context context) {
        destroy();
    }

    @Override
    public void loginEvent(Context context, MapScriptable param) {

    }

    @Override
    public void logOutEvent(Context context, MapScriptable param) {
        // Signing out drops the display and also empties the shared list, so no banner carries
        // over to the next sign-in.
        destroy();
        BannerViewHolderList.getInstance().clear();
    }

    @Override
    public void receiveEvent(Context context, String method, MapScriptable param) {
        // The method name matches regardless of case.
        if ("disposeOpenMainActivity".equalsIgnoreCase(method)) {
            disposeOpenMainActivity(context);
        }
    }

    private void disposeOpenMainActivity(final Context context) {
        onMainThread(new Action0() {
            @Override
            public void call() {
                Activity activity = StyleUtils.contextWrapperToActivity(context);
                // A context with no activity behind it gives nothing to attach to. The same
                // context as the current display means the banners already show.
                if (activity == null || (mBannerViewDisplay != null && context.hashCode() == mLastContextHashCode)) {
                    return;
                }
                // For a different page, the old display is torn down before a new one is attached
                // to the new page's content view.
                if (mBannerViewDisplay != null) {
                    mBannerViewDisplay.onDestroy();
                }
                mBannerViewDisplay = new BannerViewDisplay((ViewGroup) activity.findViewById(android.R.id.content));
                mLastContextHashCode = context.hashCode();
            }
        });
    }

    private void destroy() {
        onMainThread(new Action0() {
            @Override
            public void call() {
                if (mBannerViewDisplay != null) {
                    mBannerViewDisplay.onDestroy();
                    mBannerViewDisplay = null;
                }
            }
        });
    }

    /**
     * Posts the action to the main thread, where views must be touched. The caller does not wait
     * for it.
     */
    private static void onMainThread(Action0 action) {
        RxJavaUtils.safeSubscribe(Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnCompleted(action));
    }
}
