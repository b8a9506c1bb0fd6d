package com.nd.paysdk.model;

/** The charge data (JSON) that a payment is asked for with. */
public class ChargeData {
    /**
     * Gson fills this from the JSON's chargeInfo field, and it stays null when that field is
     * absent.
     */
    private ChargeInfo chargeInfo;

    public ChargeInfo getChargeInfo() {
        return chargeInfo;
    }
}
