package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of the user's study units and how many there are in all.
 */
public class PagerResultUserStudyUnitVo {
    /**
     * A response without "items" leaves null here. A response without "total" leaves 0 below.
     */
    @JsonProperty("items")
    private List<UserStudyUnitVo> items;
    @JsonProperty("total")
    private int totalCount;

    public List<UserStudyUnitVo> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
