/*
 * Defines the string codes that identify each supported payment channel as public constants; it
 * holds no state, and creating an instance does nothing at runtime.
 */
package com.nd.paysdk.model;

import com.nd.sdp.imapp.fix.Hack;

public class Channel {
    /**
     * Google Play Pay.
     */
    public static final String GOOGLE_PAY = "google_pay";

    public static final String ALIPAY = "alipay";

    public static final String WX = "wx";

    /**
     * Several values differ from their constant names (upacp_app here, jdsdk below), so compare a
     * channel against the constant's value, never against a spelling of its name.
     */
    public static final String UNION_PAY = "upacp_app";

    public static final String JD_PAY = "jdsdk";

    public static final String ADYEN_SDK_PAY = "adyen_sdk";

    public static final String ADYEN_WEB_PAY = "adyen_web";

    public static final String PAYPAL = "paypal_sdk";

    public static final String PAYPAL_WAP = "paypal_wap";

    public static final String IPAY_LINKS = "iPayLinks";

    /**
     * 微信轻量充值账户支付.
     */
    public static final String WISE_CASHER_WX = "weixin_app_wise";

    /**
     * 支付宝轻量充值账户支付.
     */
    public static final String WISE_CASHER_ALI_PAY = "alipay_app_wise";

    /**
     * H5支付宝轻量充值账户支付.
     */
    public static final String WISE_CASHER_ALI_WAP_PAY = "alipay_wap_wise";

    public Channel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
