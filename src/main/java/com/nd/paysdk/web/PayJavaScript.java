/*
 * Bridge exposed to a WebView page: callPay takes a Base64 charge credential from JavaScript,
 * decodes it as UTF-8, checks its signature through PaySdkCore with the key a subclass supplies,
 * and only then starts payment with Pay.doPay. Every rejection and the payment outcome go to one
 * PayJsCallback bound to this bridge.
 */
package com.nd.paysdk.web;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.paysdk.Pay;
import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.PaySdkCore;
import com.nd.paysdk.log.LogUploader;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.imapp.fix.Hack;

public abstract class PayJavaScript implements IJavaScript {

    public static final String JS_INTERFACE_OBJECT = "ndpaysdk";

    /**
     * Package-private so that ChargeCallbackRunnable can load its result URL in this view.
     */
    WebView webView;
    private Context context;
    private boolean debugEnabled = false;
    /**
     * Bound to the constructing thread's looper, so the bridge must be built on a thread that has
     * a Looper.
     */
    Handler handler = new Handler();

    private PayCallBack payCallBack = new PayJsCallback(this);

    public PayJavaScript(WebView webView) {
        this.webView = webView;
        this.context = webView.getContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void setShowDebugLog(boolean isShow) {
        debugEnabled = isShow;
    }

    final void debugLog(String log) {
        if (debugEnabled) {
            LogUploader.logInfo(log);
        }
    }

    @Override
    @JavascriptInterface
    public void callPay(String chargeData) {
        debugLog("callPay->chargeData:" + chargeData);
        if (TextUtils.isEmpty(chargeData)) {
            // Null or empty input fails with code -1 and no ChargeInfo, before any decoding.
            payCallBack.onComplete(null, PayState.Fail, -1, "支付凭证为空");
        } else {
            try {
                byte[] decode = Base64.decode(chargeData, Base64.DEFAULT);
                String chargeDataOrigin = new String(decode, "utf-8");
                debugLog("callPay->chargeDataOrigin:" + chargeDataOrigin);
                boolean checkSign = checkSign(chargeDataOrigin);
                if (!checkSign) {
                    payCallBack.onComplete(null, PayState.Fail, -1, "支付凭证签名不正确");
                } else {
                    Pay.doPay(context, chargeDataOrigin, payCallBack);
                }
            } catch (Exception e) {
                // Catches more than Base64 errors: anything thrown by checkSign or doPay is
                // reported with the same base64 parse failure message.
                payCallBack.onComplete(null, PayState.Fail, -1, "支付凭证base64解析失败");
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private boolean checkSign(String chargeData) {
        return PaySdkCore.getInstance().checkSign(chargeData, getSignKey(), debugEnabled);
    }

    @Override
    @JavascriptInterface
    public String getSdkVersion() {
        return Pay.getSdkVersion();
    }

    protected abstract String getSignKey();
}
