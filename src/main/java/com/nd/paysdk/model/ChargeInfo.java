package com.nd.paysdk.model;

/** The order that a payment pays and the channel it pays through. */
public class ChargeInfo {
    private String orderNo;
    /**
     * Both fields are filled only by Gson and are null when the JSON lacks them.
     */
    private String channel;

    public String getOrderNo() {
        return orderNo;
    }

    public String getChannel() {
        return channel;
    }
}
