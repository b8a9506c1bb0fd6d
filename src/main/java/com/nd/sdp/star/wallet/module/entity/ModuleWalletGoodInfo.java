package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** One charge item: how many coins (num) for what price (price_real); good_code "NDGoldAny" is the free amount. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class ModuleWalletGoodInfo {
    private String id;
    /**
     * The "NDGoldAny" item's num and price are not shown on the charge page.
     */
    private String good_code;
    private int num;
    private double price_real;

    public String getId() {
        return id;
    }

    public String getGood_code() {
        return good_code;
    }

    public int getNum() {
        return num;
    }

    public double getPrice_real() {
        return price_real;
    }
}
