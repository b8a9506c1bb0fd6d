package com.nd.paysdk;

import com.nd.paysdk.model.ChargeInfo;

/** A pay callback that is also told when the charge data has been read, before paying. */
interface IntervalPayCallback extends PayCallBack {

    /**
     * Called before onComplete, once the charge data has been parsed.
     */
    void onParserChargeInfo(ChargeInfo chargeInfo);
}
