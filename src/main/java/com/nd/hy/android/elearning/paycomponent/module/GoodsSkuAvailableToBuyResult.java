package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The goods service's answer whether a SKU can be bought now, and why not.
 */
public class GoodsSkuAvailableToBuyResult {
    /**
     * Reads false when the field is missing, and failReason may then be null.
     */
    @JsonProperty("available_to_buy")
    private boolean availableToBuy;
    @JsonProperty("fail_reason")
    private String failReason;

    public boolean isAvailableToBuy() {
        return availableToBuy;
    }

    public String getFailReason() {
        return failReason;
    }
}
