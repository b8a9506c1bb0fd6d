package com.nd.sdp.donate.module.payment.config.entity;

/**
 * Query for the pay channels that the payment component offers for one pay type (currency).
 */
public class PayChannelRequest {
    /**
     * The pay type (currency) whose channels are queried.
     */
    private String payType;

    public PayChannelRequest() {
    }

    public PayChannelRequest(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
