package com.nd.ele.android.coin.certificate.main.helper;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/** What the coin certificate component hands on: its start, its pages and its events. */
public interface CoinCertificatePlatform {

    void onInit(Context context, ComponentBase component);

    void afterInit();

    void onDestroy();

    /** Opens the page named lastPageId; false when there is no such page. */
    boolean goPage(Context context, PageUri pageUri, String lastPageId);

    void receiveEvent(Context context, String lastPageId, MapScriptable mapScriptable);
}
