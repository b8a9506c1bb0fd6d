package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One SKU and its quantity, as the cart service takes it.
 */
public class CartSkuParam {
    @JsonProperty("sku_id")
    private String skuId;
    /**
     * Sent as 0 when never set, because an int field has no "absent" value.
     */
    @JsonProperty("quantity")
    private int quantity;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
