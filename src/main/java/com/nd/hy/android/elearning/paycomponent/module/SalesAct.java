package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A promotion activity of the sales service and the goods it offers.
 */
public class SalesAct {
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * Starts empty, so a missing goods key reads as no goods. An explicit JSON null still sets
     * null.
     */
    @JsonProperty("goods")
    private List<Goods> goods = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public static class Goods {
        @JsonProperty("title")
        private String title;
        /**
         * A display string, not a number.
         */
        @JsonProperty("display_amount")
        private String displayAmount;

        public String getTitle() {
            return title;
        }

        public String getDisplayAmount() {
            return displayAmount;
        }
    }
}
