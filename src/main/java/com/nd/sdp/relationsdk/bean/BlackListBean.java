/*
 * Serializable blacklist page that Jackson maps from a count field and an items array of
 * BlacklistItem; it is also posted as the body of a batch add.
 */
package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListBean implements Serializable{

    /**
     * Set separately from items; nothing here keeps it equal to the list size.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<BlacklistItem> items;

    public BlackListBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BlacklistItem> getItems() {
        return items;
    }

    public void setItems(List<BlacklistItem> items) {
        this.items = items;
    }
}
