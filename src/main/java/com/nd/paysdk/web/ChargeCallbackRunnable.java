/*
 * Pushes a payment result into the page by formatting a javascript: URL that calls
 * ndwebpay.payCallback, logging it through the bridge's debug log and then loading it in the
 * bridge's WebView.
 */
package com.nd.paysdk.web;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

final class ChargeCallbackRunnable implements Runnable {

    final PayJsCallback owner;
    final ChargeInfo chargeInfo;
    final PayState state;
    final int code;
    final String message;

    ChargeCallbackRunnable(PayJsCallback owner, ChargeInfo chargeInfo, PayState state, int code, String message) {
        this.owner = owner;
        this.chargeInfo = chargeInfo;
        this.state = state;
        this.code = code;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public final void run() {
        // With channel alipay, code -1 and message it's, the call reads
        // payCallback('alipay','<state>',-1,'it\'s'); a null ChargeInfo gives an empty channel,
        // and a null message prints as null.
        String js = String.format(Locale.getDefault(), "javascript:ndwebpay.payCallback('%s','%s',%d,'%s')", escapeJs(chargeInfo != null ? chargeInfo.getChannel() : ""), state.toString(), code, escapeJs(message));
        owner.payJavaScript.debugLog(js);
        owner.payJavaScript.webView.loadUrl(js);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added for quotes and line breaks
        // are not doubled again.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
}
