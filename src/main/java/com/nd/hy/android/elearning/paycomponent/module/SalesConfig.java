package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The terms of a promotion: a discount or a fixed amount, or graded terms (by quota or VIP level).
 */
public class SalesConfig {
    /**
     * discount and amount read 0 when absent. Which of discount, amount or grads applies is
     * decided by the promotion holding this config.
     */
    @JsonProperty("discount")
    private float discount;
    @JsonProperty("amount")
    private float amount;
    /**
     * Null when absent. No order of the grades is imposed here.
     */
    @JsonProperty("grads")
    private List<Grads> grads;

    public float getDiscount() {
        return discount;
    }

    public float getAmount() {
        return amount;
    }

    public List<Grads> getGrads() {
        return grads;
    }

    /**
     * One grade, reached at a VIP level or a quota. Fields that the promotion type does not use
     * stay 0.
     */
    public static class Grads {
        @JsonProperty("level")
        private int level;
        @JsonProperty("quota")
        private float quota;
        @JsonProperty("discount")
        private float discount;
        @JsonProperty("reduce_amount")
        private float reduceAmount;
        @JsonProperty("amount")
        private float amount;

        public int getLevel() {
            return level;
        }

        public float getQuota() {
            return quota;
        }

        public float getDiscount() {
            return discount;
        }

        public float getReduceAmount() {
            return reduceAmount;
        }

        public float getAmount() {
            return amount;
        }
    }
}
