package com.nd.android.cmtirt.bean.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's ObjectIdList, which is outside code: a page of object
 * ids ("items") and the total "count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ObjectIdList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<String> items = new ArrayList<>();

    public int getCount() { return count; }
    public List<String> getItems() { return items; }

    @Override
    public String toString() {
        return "ObjectIdList{count=" + count + ", items=" + items + "}";
    }
}
