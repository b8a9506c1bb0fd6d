package com.nd.sdp.live.core.base.model;

import android.content.Context;

import com.nd.sdp.live.SmartLiveComponent;
import com.nd.smartcan.appfactory.AppFactory;

import utils.AfWebViewUtils;

/**
 * Opens what a live banner links to: a live room, a replay, or a web page.
 */
public final class SmartLiveSDPManager {
    private SmartLiveSDPManager() {
    }

    public static void goLive(Context context, String bid) {
        AppFactory.instance().goPage(context, SmartLiveComponent.pageUrl(SmartLiveComponent.PAGE_LIVE) + "?bid=" + bid);
    }

    public static void goReplay(Context context, String replayId) {
        AppFactory.instance().goPage(context, SmartLiveComponent.pageUrl(SmartLiveComponent.PAGE_REPLAY) + "?replay_id=" + replayId);
    }

    public static void goWebview(Context context, String url) {
        AfWebViewUtils.startAfWebView(context, url);
    }
}
