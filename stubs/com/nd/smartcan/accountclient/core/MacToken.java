// Stand-in for the UC SDK's MacToken (outside code): the MAC access token of the signed-in user.
package com.nd.smartcan.accountclient.core;

import java.util.Date;

public class MacToken {
    private String accessToken;
    private String macKey;
    private String refreshToken;
    private Date expireAt;
    /** Server time when the token was issued (the stand-in takes the local clock at creation). */
    private final Date currentTime = new Date();

    public MacToken() {
    }

    public MacToken(String accessToken, String macKey, String refreshToken, Date expireAt) {
        this.accessToken = accessToken;
        this.macKey = macKey;
        this.refreshToken = refreshToken;
        this.expireAt = expireAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getMacKey() {
        return macKey;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getExpireAt() {
        return expireAt;
    }

    public Date getCurrentTime() {
        return currentTime;
    }
}
