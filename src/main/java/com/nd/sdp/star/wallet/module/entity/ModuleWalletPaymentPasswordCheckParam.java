package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** The body of a payment password check: the uid, the password's hash and the request's sign. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ModuleWalletPaymentPasswordCheckParam {
    /**
     * There are no getters. Field visibility ANY lets Jackson write these private fields.
     */
    private String uid;
    private String password;
    private String sign;

    public ModuleWalletPaymentPasswordCheckParam(String uid, String password, String sign) {
        this.uid = uid;
        this.password = password;
        this.sign = sign;
    }
}
