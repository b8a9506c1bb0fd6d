package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** A reward: its items, each with an icon, a description and a value. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StarLifeRewardInfo {

    /**
     * Null when the answer has no items field.
     */
    @JsonProperty("items")
    private List<RewardItem> items;

    public List<RewardItem> getItems() {
        return items;
    }

    public void setItems(List<RewardItem> items) {
        this.items = items;
    }

    /**
     * Unknown server fields are skipped when parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RewardItem {
        @JsonProperty("item_icon_url")
        private String itemIconUrl;
        @JsonProperty("item_desc")
        private String itemDesc;
        /**
         * A missing reward_value reads as 0 because the field is a primitive long.
         */
        @JsonProperty("reward_value")
        private long rewardValue;

        public String getItemIconUrl() {
            return itemIconUrl;
        }

        public void setItemIconUrl(String itemIconUrl) {
            this.itemIconUrl = itemIconUrl;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public long getRewardValue() {
            return rewardValue;
        }

        public void setRewardValue(long rewardValue) {
            this.rewardValue = rewardValue;
        }
    }
}
