/*
 * Plain holder for an access token, a nonce and a mac value; the getters and setters keep the
 * fields' snake_case names, and the class carries no serialization annotations.
 */
package com.nd.photomeet.sdk.entity;

/**
 * 授权信息
 */
public class Authorization {
    private String access_token;
    private String nonce;
    private String mac;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
