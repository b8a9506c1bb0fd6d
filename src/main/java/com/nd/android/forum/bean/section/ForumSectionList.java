package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of sections ("items") and the total "count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumSectionList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The total, which can be larger than items.size().
     */
    @JsonProperty("count")
    private int count;
    /**
     * Empty by default, so a missing "items" does not leave null.
     */
    @JsonProperty("items")
    private List<ForumSectionInfo> items = new ArrayList<>();

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<ForumSectionInfo> getItems() { return items; }
    public void setItems(List<ForumSectionInfo> items) { this.items = items; }
}
