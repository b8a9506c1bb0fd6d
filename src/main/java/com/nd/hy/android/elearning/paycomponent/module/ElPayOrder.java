package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An order of the pay service: what it buys, its amount and whether it is paid.
 */
public class ElPayOrder {
    public static final String STATUS_PAID = "paid";

    @JsonProperty("order_id")
    private String orderId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("display_amount")
    private String displayAmount;
    @JsonProperty("status")
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only the exact, case-sensitive status "paid" counts. Null or any other status reads as
     * unpaid.
     */
    public boolean isPaid() {
        return STATUS_PAID.equals(status);
    }
}
