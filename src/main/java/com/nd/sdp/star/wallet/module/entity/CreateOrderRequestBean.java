package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** The body of a charge order request; the sign covers the other fields (see WalletChargeActivity). */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class CreateOrderRequestBean {
    /**
     * Fields and getters are serialized under these names, so renaming a field changes the request
     * body.
     */
    private String uid;
    private String client_ip;
    private int pay_source;
    private String channel;
    private String good_id;
    private String amount;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public void setClient_ip(String clientIp) {
        this.client_ip = clientIp;
    }

    public int getPay_source() {
        return pay_source;
    }

    public void setPay_source(int paySource) {
        this.pay_source = paySource;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String goodId) {
        this.good_id = goodId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
