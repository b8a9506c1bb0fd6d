package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's cart as the cart service answers it: its SKUs and the amount to pay.
 */
public class ShoppingCartMashUpInfo {
    /**
     * Starts empty, so a missing items key reads as an empty cart.
     */
    @JsonProperty("items")
    private List<CartItem> items = new ArrayList<>();
    /**
     * A display string as the service formats it, not a sum of the items.
     */
    @JsonProperty("display_total_amount")
    private String displayTotalAmount;

    public List<CartItem> getItems() {
        return items;
    }

    public String getDisplayTotalAmount() {
        return displayTotalAmount;
    }

    public static class CartItem {
        @JsonProperty("sku_id")
        private String skuId;
        @JsonProperty("title")
        private String title;
        /**
         * Reads 0 when missing.
         */
        @JsonProperty("quantity")
        private int quantity;
        @JsonProperty("display_amount")
        private String displayAmount;

        public String getSkuId() {
            return skuId;
        }

        public String getTitle() {
            return title;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getDisplayAmount() {
            return displayAmount;
        }
    }
}
