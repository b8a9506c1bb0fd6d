package com.nd.module_bless_msg_plugin.sdk.msg;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.android.im.extend.interfaces.IComponentLifeCycle;
import com.nd.module_bless_msg_plugin.sdk.msg.helpers.BlessMsgBannerHelper;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Shows the newest unread blesses as banners when the main page opens; signing out forgets them.
 */
@Keep
public class BlessComponentLifeCycleImpl implements IComponentLifeCycle {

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
        BlessMsgBannerHelper.clear();
    }

    @Override
    public void loginEvent(Context context, MapScriptable param) {

    }

    @Override
    public void logOutEvent(Context context, MapScriptable param) {
        BlessMsgBannerHelper.clear();
    }

    @Override
    public void receiveEvent(Context context, String method, MapScriptable param) {
        if ("disposeOpenMainActivity".equalsIgnoreCase(method)) {
            BlessMsgBannerHelper.showLatestBanner();
        }
    }
}
