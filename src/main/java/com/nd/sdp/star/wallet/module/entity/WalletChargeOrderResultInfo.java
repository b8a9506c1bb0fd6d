package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** A created charge order, handed on to the payment component. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class WalletChargeOrderResultInfo {
    /**
     * The id that queryOrderStatus takes.
     */
    private String order_id;
    private String payment_channel;

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_channel() {
        return payment_channel;
    }
}
