package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;

/** Told how a payment ended: its charge info (null when it couldn't be read), state, code and message. */
public interface PayCallBack {

    /**
     * Implementations must handle a null chargeInfo, which unreadable charge data gives.
     */
    void onComplete(ChargeInfo chargeInfo, PayState state, int errCode, String errMsg);
}
