/*
 * Acts as the module's entry point for the component framework, through one shared instance from
 * getInstance. onInit runs its setup once: it resolves the service base URL and installs it as the
 * data config, then creates the app helper. onDestroy destroys that helper. goPage maps a page id
 * to an activity. The static methods build lazy page delegates that share one lazy-init key.
 */
package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.ele.android.coin.certificate.data.config.CoinCertificateDataConfig;
import com.nd.ele.android.coin.certificate.main.config.CoinCertificateConfig;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateActivity;
import com.nd.ele.android.coin.certificate.main.viewpresenter.my.MyCoinCertificateActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CoinCertificatePlatformHelper implements CoinCertificatePlatform {

    /**
     * This is the key passed to both lazy delegates, so activity and fragment pages share the same
     * lazy-init entry.
     */
    public static final String KEY_LAZY_INIT_E_COIN_CERTIFICATE = "e_coin_certificate";
    /**
     * It is created on first use by getInstance.
     */
    public static CoinCertificatePlatform mInstance;

    /**
     * It is set only after setup completes, and nothing in this class resets it.
     */
    public boolean mHasInit;

    public CoinCertificatePlatformHelper() {

    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists. The
     * second check stops two threads that both saw null from each creating one.
     */
    public static CoinCertificatePlatform getInstance() {
        if (null == mInstance) {
            synchronized (CoinCertificatePlatformHelper.class) {
                if (null == mInstance) {
                    mInstance = new CoinCertificatePlatformHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public synchronized void onInit(Context context, ComponentBase component) {
        Ln.d("start");

        if (!mHasInit) {

            String baseUrl = CoinCertificatePropertyHelper.getBaseUrl(component.getId(), component.getEnvironment());
            CoinCertificateDataConfig coinCertificateDataConfig = new CoinCertificateDataConfig.Builder()
                    .setBaseUrl(baseUrl)
                    .build();
            CoinCertificateDataConfig.setInstance(coinCertificateDataConfig);

            CoinCertificateAppHelper.getInstance().create(context);

            mHasInit = true;
            Ln.d("end");

        }
    }

    @Override
    public void afterInit() {
        Ln.d("start");
        Ln.d("end");
    }

    @Override
    public void onDestroy() {
        Ln.d("start");
        // This delegates teardown to the app helper. It does not touch mHasInit.
        CoinCertificateAppHelper.getInstance().destroy();
        Ln.d("end");
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri, String lastPageId) {
        boolean handle = false;
        if (null == pageUri) {
            Ln.e("pageUri is null");
        } else {
            Ln.d("pageUri: " + pageUri.getPageUrl());
            switch (lastPageId) {
                case "my":
                    MyCoinCertificateActivity.launch(context);
                    handle = true;
                    break;
                case "available":
                    // Each parameter is read URL-decoded. All three must be non-empty before the
                    // config is built and the activity launched.
                    String objectId = pageUri.getParamHaveURLDecoder("object_id");
                    String objectType = pageUri.getParamHaveURLDecoder("object_type");
                    String objectName = pageUri.getParamHaveURLDecoder("object_name");
                    if (TextUtils.isEmpty(objectId)) {
                        Ln.e("objectId is empty.");
                        handle = true;
                    } else if (TextUtils.isEmpty(objectType)) {
                        Ln.e("objectType is empty.");
                        handle = true;
                    } else if (TextUtils.isEmpty(objectName)) {
                        Ln.e("objectName is empty.");
                        handle = true;
                    } else {
                        CoinCertificateConfig config = new CoinCertificateConfig.Builder()
                                .setObjectId(objectId)
                                .setObjectType(objectType)
                                .setObjectName(objectName)
                                .build();

                        AvailableCoinCertificateActivity.launch(context, config);
                        handle = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return handle;
    }

    @Override
    public void receiveEvent(Context context, String lastPageId, MapScriptable mapScriptable) {

    }

    /**
     * lazy page delegate for activity
     *
     * @param activity    activity
     * @param destroyTask callback
     * @return lazy delegate
     */
    public static RxPageDelegate getLazyActivityDelegate(Object activity, ICallback<Bundle> destroyTask) {
        // The delegate ties the activity's lazy init to this module's key and runs destroyTask on
        // teardown.
        return new LazyActivityPageDelegate(activity, destroyTask, KEY_LAZY_INIT_E_COIN_CERTIFICATE);
    }

    /**
     * get lazy page delegate for fragment
     *
     * @param fragment    lazy fragment
     * @param destroyTask callback
     * @return lazy page delegate
     */
    public static RxPageDelegate getLazyFragmentPageDelegate(Object fragment, ICallback<Bundle> destroyTask) {
        // This is the fragment counterpart of getLazyActivityDelegate, using the same key.
        return new LazyFragmentPageDelegate(fragment, destroyTask, KEY_LAZY_INIT_E_COIN_CERTIFICATE);
    }
}
