package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A limited offer on one goods: its terms and how many of its places are left (-1: unlimited).
 */
public class GoodsPromotion {
    @JsonProperty("sales_config")
    private SalesConfig salesConfig;
    /**
     * -1 stays when the field is missing, so an absent count reads as unlimited rather than none
     * left.
     */
    @JsonProperty("remain_count")
    private int remainCount = -1;
    @JsonProperty("total_count")
    private int totalCount = -1;

    public SalesConfig getSalesConfig() {
        return salesConfig;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
