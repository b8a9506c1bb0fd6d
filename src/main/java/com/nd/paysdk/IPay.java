package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.paysdk.model.ChargeInfo;

/** The payment engine that PaySdkCore loads once the SDK has started (com.nd.paysdk.core.InnerPay). */
public interface IPay {

    /**
     * chargeInfo is the charge data as text; the callback gets the parsed ChargeInfo before the
     * outcome.
     */
    void doPay(Context context, String chargeInfo, IntervalPayCallback callback);

    void onDestroy();

    boolean isSupported(Context context, String channel);

    void setPayEnvironment(Context context, String channel, int environment);

    ChargeInfo getChargeInfo();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    boolean checkSign(String src, String sign, boolean isBase64);

    boolean handleWxResponseIntent(Activity activity);
}
