/*
 * Component entry point driven through ComponentBase's lifecycle. onInit publishes the instance
 * and fills ComponentConfig. afterInit sets up the image loader, the SDK server URL and event
 * registration, and afterInitByAsyn hands menu and JavaScript setup to DonatePageHelper. Page
 * requests are forwarded to DonatePageHelper and events go first to EventManager. Logout closes
 * activities and drops the cached currency config, so the next getCurrencyConfig call fetches it
 * again in the background.
 */
package com.nd.sdp.donate;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.donatesdk.DonateSdkManager;
import com.nd.android.donatesdk.bean.CurrencyConfig;
import com.nd.sdp.donate.event.EventManager;
import com.nd.sdp.donate.util.ImageLoaderUtils;
import com.nd.sdp.donate.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.subscriptions.CompositeSubscription;

import utils.StackManager;

/**
 * @description 功德组件
 */
public class DonateComponent extends ComponentBase {

    /**
     * 功德组件id
     */
    public static final String DONATE_COMPONENT_ID = "com.nd.social.donatecomponent";
    private static final String TAG = DonateComponent.class.getName();
    /**
     * Set in onInit and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static DonateComponent sInstance;
    private CompositeSubscription mUserAssociatedSubs = new CompositeSubscription();
    /**
     * Cached currency config; null until a background fetch or setCurrencyConfig fills it, and
     * null again after logout.
     */
    private CurrencyConfig currencyConfig;

    public DonateComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static DonateComponent getInstance() {
        return sInstance;
    }

    @Override
    public void onInit() {
        sInstance = this;

        ToastUtils.getInstance().register();

        // Stores the share URL that DonatePageHelper.init later reads when deciding whether to
        // register the share menu.
        ComponentConfig.INSTANCE.init(getComponentConfigBean());
    }

    @Override
    public void afterInit() {
        super.afterInit();

        // Only initialises the shared ImageLoader when nothing else has, so an existing
        // configuration is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderUtils.initImageLoader(getContext());
        }

        DonateSdkManager.getInstance().initSdk(DonateSdkManager.getServerUrl(getId(), "donate_url"));
        EventManager.instance().registerEvent(getContext(), getId());
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        DonatePageHelper.instance().init(getContext());
    }

    @Override
    public void onDestroy() {
        sInstance = null;
        ToastUtils.getInstance().unRegister();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return DonatePageHelper.instance().getPage(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        DonatePageHelper.instance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable params) {

        //优先处理该次调用是否是事件注册预留的，如果是可直接返回，不执行父事件
        MapScriptable result = EventManager.instance().receiveEvent(context, eventName, params);

        if (result == null) {
            result = super.receiveEvent(context, eventName, params);
        }

        return result;
    }

    @Override
    public void loginEvent(MapScriptable user) {
        super.loginEvent(user);
        //login or switch user
    }

    @Override
    public void logOutEvent(MapScriptable user) {
        super.logOutEvent(user);

        StackManager.closeActivities();

        //clean trace decorater and other user associated things
        mUserAssociatedSubs.unsubscribe();

        // Clearing the cache makes the next getCurrencyConfig call start a fresh fetch.
        currencyConfig = null;
    }

    @Nullable
    public CurrencyConfig getCurrencyConfig() {
        // Returns at once: a null cache starts a background fetch, yet this call still returns
        // null and only a later call sees the loaded value. Each call made while the cache is
        // still null starts another fetch.
        if (currencyConfig == null) {
            Log.i(TAG, "currency config is null, try load it again.");
            loadCurrencyConfigAsync();
        }
        return currencyConfig;
    }

    public void setCurrencyConfig(CurrencyConfig config) {
        currencyConfig = config;
    }

    /**
     * The fetch runs on an AsyncTask background thread and writes its result straight into
     * currencyConfig; a DaoException is only logged, leaving the cache as it was.
     */
    private void loadCurrencyConfigAsync() {
        new CurrencyConfigLoadingTask() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    CurrencyConfig config = DonateSdkManager.getInstance().getDonateService().fetchCurrencyConfig();
                    Log.i(TAG, "onNext, currency config loaded: " + config );
                    currencyConfig = config;
                } catch (DaoException e) {
                    Log.e(TAG, "onError, currency config failed: " + e.getMessage(), e);
                }

                return null;
            }
        }.execute((Void) null);
    }

    /**
     * Fixes AsyncTask's parameter, progress and result types to Void for the anonymous task in
     * loadCurrencyConfigAsync.
     */
    private static abstract class CurrencyConfigLoadingTask extends AsyncTask<Void, Void, Void> {
        private CurrencyConfigLoadingTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
