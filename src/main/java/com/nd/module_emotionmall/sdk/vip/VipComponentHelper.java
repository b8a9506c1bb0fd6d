/*
 * Opens the VIP component's open page by its cmp URI, and reports whether that component is
 * present in the app factory.
 */
package com.nd.module_emotionmall.sdk.vip;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 启动VIP组件功能
 */
public final class VipComponentHelper {

    public static void openVipPage(Context context) {
        AppFactory.instance().goPage(context, "cmp://com.nd.pbl.vip-component/vipopen");
    }

    public static boolean isVipComponentInstalled() {
        return AppFactory.instance().getComponent("com.nd.pbl.vip-component") != null;
    }

}
