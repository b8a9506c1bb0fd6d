package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The projects one user gave to (GET donations/user/{uid}/project).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDonateList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read as sent and never checked against items.size().
     */
    @JsonProperty("count")
    private long count;

    @JsonProperty("items")
    private List<UserDonate> items;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Null when the JSON has no "items"; this bean has no empty-list default.
     */
    public List<UserDonate> getItems() {
        return items;
    }

    public void setItems(List<UserDonate> items) {
        this.items = items;
    }
}
