/*
 * Static facade over the PaySdkCore singleton: each method gets the instance and forwards to the
 * matching core method, so all state lives there. Usual order is initSdk, then doPay or queries
 * such as isSupported, with the host Activity forwarding onActivityResult. doPay also initializes
 * on demand if initialization has not completed.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.sdp.imapp.fix.Hack;

public class Pay {

    public Pay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void initSdk(Context context, CallBack callBack) {
        PaySdkCore.getInstance().init(context, callBack);
    }

    public static void destroy() {
        // Drops the pay implementation and the singleton and clears the initialized flag, so the
        // SDK must be initialized again. onDestroy below keeps that state instead.
        PaySdkCore.getInstance().destroy();
    }

    /**
     * 检验支付渠道是否支持
     */
    public static boolean isSupported(Context context, String channel) {
        return PaySdkCore.getInstance().isSupported(context, channel);
    }

    /**
     * 开始支付  -- 一个支付流程内，请勿多次调用防止发起多次支付
     *
     * @param chargeInfo json格式字符串
     */
    public static void doPay(final Context context, final String chargeInfo, final PayCallBack callBack) {
        // A null callBack throws a RuntimeException. When not yet initialized, the payment starts
        // only after initialization.
        PaySdkCore.getInstance().doPay(context, chargeInfo, callBack);
    }

    /**
     * 获取支付参数
     */
    public static ChargeInfo getChargeInfo() {
        return PaySdkCore.getInstance().getChargeInfo();
    }

    /**
     * 重写 Activity 的onActivityResult方法
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PaySdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 获取sdk版本号
     */
    public static String getSdkVersion() {
        // getInstance only creates the singleton as a side effect; the result comes from static
        // code.
        PaySdkCore.getInstance();
        return PaySdkCore.getSdkVersion();
    }

    /**
     * 判断sdk是否初始化
     */
    public static boolean isInitialized() {
        PaySdkCore.getInstance();
        return PaySdkCore.isInitialized();
    }


    /**
     * 设置渠道环境：测试环境 或者 正式环境
     */
    public static void setPayEnvironment(Context context, String channel, int environment) {
        PaySdkCore.getInstance().setPayEnvironment(context, channel, environment);
    }

    /**
     * 释放支付实现的资源，保留初始化状态
     */
    public static void onDestroy() {
        PaySdkCore.getInstance().release();
    }
}
