/*
 * Wraps the caller's PayCallBack so each payment step is uploaded through LogUploader.
 * PaySdkCore.doPayLogged passes it to the pay implementation. The original JSON charge string is
 * kept and sent as input data in every record.
 */
package com.nd.paysdk;

import android.content.Context;

import com.nd.paysdk.log.LogUploader;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.sdp.imapp.fix.Hack;

final class LoggingPayCallback implements IntervalPayCallback {
    final PaySdkCore core;
    final Context context;
    final String chargeInfo;
    final PayCallBack callback;

    LoggingPayCallback(PaySdkCore core, Context context, String chargeInfo, PayCallBack callback) {
        this.core = core;
        this.context = context;
        this.chargeInfo = chargeInfo;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onComplete(ChargeInfo chargeInfo, PayState state, int errCode, String errMsg) {
        // Result code and text default to failure, and any state other than Success or Cancel
        // keeps them. Cancel also reports code "0", only with different text.
        String s1 = "0";
        String s2 = "失败";
        if (state == PayState.Success) {
            s1 = "1";
            s2 = "成功";
        } else if (state == PayState.Cancel) {
            s1 = "0";
            s2 = "取消";
        }
        // A null ChargeInfo is still logged, with fixed text in place of the order number and
        // channel, so the caller is notified on both paths.
        if (chargeInfo == null) {
            LogUploader.uploadLog(context.getApplicationContext(), "52", "empty charge info"
                    , "empty charge info", this.chargeInfo, s1
                    , errMsg, s2);
        } else {
            LogUploader.uploadLog(context.getApplicationContext(), "52", chargeInfo.getOrderNo()
                    , chargeInfo.getChannel(), this.chargeInfo, s1
                    , errMsg, s2);
        }

        // Runs after uploadLog has returned, with the arguments passed through unchanged.
        callback.onComplete(chargeInfo, state, errCode, errMsg);
    }

    @Override
    public final void onParserChargeInfo(ChargeInfo chargeInfo) {
        // chargeInfo must be non-null here because its getters are called directly. Nothing is
        // forwarded to the caller's callback.
        LogUploader.uploadLog(context.getApplicationContext(), "51", chargeInfo.getOrderNo(),
                chargeInfo.getChannel(), this.chargeInfo, "1",
                "", "成功");
    }
}
