package com.nd.paysdk;

import android.content.Context;

/**
 * Pays once the SDK has started, or reports the payment failed when it couldn't start. It is told
 * before PaySdkCore marks itself initialized, so it pays through the engine directly.
 */
final class InitThenPayCallBack implements CallBack {
    final PaySdkCore core;
    final Context context;
    final String chargeInfo;
    final PayCallBack callBack;

    InitThenPayCallBack(PaySdkCore core, Context context, String chargeInfo, PayCallBack callBack) {
        this.core = core;
        this.context = context;
        this.chargeInfo = chargeInfo;
        this.callBack = callBack;
    }

    @Override
    public final void callback(boolean success) {
        // The flag alone is not enough, because doPayLogged pays through payImpl, so that is
        // checked as well.
        if (success && core.payImpl != null) {
            // The core is not yet marked initialized at this point, so the payment goes to the
            // engine directly.
            core.doPayLogged(context, chargeInfo, callBack);
        } else {
            // The charge text is passed on so the failure reaches the pay callback.
            core.payFailed(context, chargeInfo, callBack);
        }
    }
}
