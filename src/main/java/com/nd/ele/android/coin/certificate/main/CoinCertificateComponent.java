package com.nd.ele.android.coin.certificate.main;

import android.content.Context;

import com.nd.ele.android.coin.certificate.main.helper.CoinCertificatePlatformHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * The coin certificate component, com.nd.sdp.component.elearning-coin-certificate. Pages: "my"
 * (the user's certificates) and "available" (object_id, object_type, object_name: the certificates
 * that can unlock that object, as the train and lesson parts open it). Using one triggers
 * EVENT_USE_COIN_CERTIFICATE_SUCCESS (or _ERROR) with the object's type, which the train and
 * course parts receive.
 */
public class CoinCertificateComponent extends ComponentBase {

    /**
     * The receiving parts match on these names and on the key below, so changing any of them
     * breaks those receivers.
     */
    public static final String EVENT_USE_COIN_CERTIFICATE_SUCCESS = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_SUCCESS";
    public static final String EVENT_USE_COIN_CERTIFICATE_ERROR = "ele.coin.certificate.EVENT_USE_COIN_CERTIFICATE_ERROR";
    public static final String KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE = "ele.coin.certificate.KEY_USE_COIN_CERTIFICATE_OBJECT_TYPE";

    @Override
    public void onInit() {
        CoinCertificatePlatformHelper.getInstance().onInit(getContext(), this);
    }

    @Override
    public void afterInit() {
        CoinCertificatePlatformHelper.getInstance().afterInit();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A missing page URI or page name becomes an empty name, so the helper never gets a null
        // page name.
        String pageName = pageUri == null || pageUri.getPageName() == null ? "" : pageUri.getPageName();
        CoinCertificatePlatformHelper.getInstance().goPage(context, pageUri, pageName);
    }

    @Override
    public void onDestroy() {
        CoinCertificatePlatformHelper.getInstance().onDestroy();
    }
}
