/*
 * Copies the four values of a MAC token (access token, refresh token, expiry time and MAC key)
 * into a Serializable object. Gson writes its exposed fields under the keys held in the public
 * constants.
 */
package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.smartcan.accountclient.core.MacToken;

import java.io.Serializable;
import java.util.Date;

public class Authorization implements Serializable {

    /**
     * The constants double as the SerializedName keys, so other code reading the JSON can use the
     * same strings.
     */
    public static final String EXPIRES_AT = "expires_at";
    public static final String MAC_KEY = "mac_key";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";


    @Expose
    @SerializedName(ACCESS_TOKEN)
    private String mStrAccessToken;

    @Expose
    @SerializedName(REFRESH_TOKEN)
    private String mStrRefreshToken;

    /**
     * Gson writes the Date in the date format of whichever Gson instance is used, so the expiry
     * text depends on that setup.
     */
    @Expose
    @SerializedName(EXPIRES_AT)
    private Date mExpireAt;

    @SerializedName(MAC_KEY)
    @Expose
    private String mStrMacKey;

    /**
     * Copies each value straight from the token with no checks; a null macToken throws
     * NullPointerException on the first call.
     */
    public Authorization(MacToken macToken) {
        mExpireAt = macToken.getExpireAt();
        mStrAccessToken = macToken.getAccessToken();
        mStrMacKey = macToken.getMacKey();
        mStrRefreshToken = macToken.getRefreshToken();
    }

    public String getStrAccessToken() {
        return mStrAccessToken;
    }

    public void setStrAccessToken(String mStrAccessToken) {
        this.mStrAccessToken = mStrAccessToken;
    }

    public String getStrRefreshToken() {
        return mStrRefreshToken;
    }

    public void setStrRefreshToken(String mStrRefreshToken) {
        this.mStrRefreshToken = mStrRefreshToken;
    }

    public Date getExpireAt() {
        return mExpireAt;
    }

    public void setExpireAt(Date mExpireAt) {
        this.mExpireAt = mExpireAt;
    }

    public String getStrMacKey() {
        return mStrMacKey;
    }

    public void setStrMacKey(String mStrMacKey) {
        this.mStrMacKey = mStrMacKey;
    }
}
