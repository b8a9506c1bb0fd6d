package com.nd.paysdk.web;

import com.nd.paysdk.PayCallBack;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/** Hands a payment's result to the page, on the WebView's thread. */
final class PayJsCallback implements PayCallBack {
    final PayJavaScript payJavaScript;

    PayJsCallback(PayJavaScript payJavaScript) {
        this.payJavaScript = payJavaScript;
    }

    @Override
    public final void onComplete(ChargeInfo chargeInfo, PayState state, int errCode, String errMsg) {
        // onComplete may come on any thread; posting through the handler keeps the page's calls on
        // the WebView's thread.
        payJavaScript.handler.post(new ChargeCallbackRunnable(this, chargeInfo, state, errCode, errMsg));
    }
}
