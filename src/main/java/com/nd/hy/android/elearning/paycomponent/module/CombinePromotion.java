package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A promotion over several goods bought together, graded by quota.
 */
public class CombinePromotion {
    /**
     * Null when the answer has no sales_config.
     */
    @JsonProperty("sales_config")
    private SalesConfig salesConfig;

    public SalesConfig getSalesConfig() {
        return salesConfig;
    }
}
