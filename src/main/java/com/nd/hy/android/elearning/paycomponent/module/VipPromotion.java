package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The VIP prices of a goods, graded by VIP level: sub-type 1 sets an amount per level, sub-type
 * 2 a discount per level.
 */
public class VipPromotion {
    /**
     * Reads 0 when absent, which is neither sub-type 1 nor sub-type 2.
     */
    @JsonProperty("sales_sub_type")
    private int salesSubType;
    @JsonProperty("sales_config")
    private SalesConfig salesConfig;

    public int getSalesSubType() {
        return salesSubType;
    }

    public SalesConfig getSalesConfig() {
        return salesConfig;
    }
}
