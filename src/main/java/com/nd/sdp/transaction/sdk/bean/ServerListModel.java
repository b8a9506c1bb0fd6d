package com.nd.sdp.transaction.sdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The server's list answer: {"items": [...]}.
 */
public class ServerListModel<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("items")
    private List<T> items;

    /**
     * This is null, not an empty list, when the answer has no items field.
     */
    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
