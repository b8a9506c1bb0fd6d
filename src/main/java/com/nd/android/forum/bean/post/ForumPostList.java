package com.nd.android.forum.bean.post;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of posts ("items") and the total "count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumPostList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The total, which can be larger than the one page in items.
     */
    @JsonProperty("count")
    private int count;
    /**
     * Empty by default; an explicit null in the JSON still sets null.
     */
    @JsonProperty("items")
    private List<ForumPostInfo> items = new ArrayList<>();

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<ForumPostInfo> getItems() { return items; }
    public void setItems(List<ForumPostInfo> items) { this.items = items; }
}
