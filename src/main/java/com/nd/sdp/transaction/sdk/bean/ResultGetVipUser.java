package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the VIP-user query.
 */
public class ResultGetVipUser implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An answer without is_vip leaves vip false.
     */
    @Expose
    @SerializedName("is_vip")
    private boolean vip;

    public ResultGetVipUser() {
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
