package com.nd.android.forum.bean.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of section members ("items") and the total "count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumSectionUserList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<ForumSectionUserInfo> items = new ArrayList<>();

    /**
     * There are no setters; Jackson fills the fields directly. A missing "items" leaves the empty
     * list.
     */
    public int getCount() { return count; }
    public List<ForumSectionUserInfo> getItems() { return items; }
}
