package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtThreadList, which is outside code: a page of
 * threads ("items"), the total "count", and "ut_ids" (ids of the current user's threads on the
 * object, when asked for).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtThreadList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<CmtIrtThreadInfo> items = new ArrayList<>();
    @JsonProperty("ut_ids")
    private List<String> utIds = new ArrayList<>();

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<CmtIrtThreadInfo> getItems() { return items; }
    public void setItems(List<CmtIrtThreadInfo> items) { this.items = items; }
    public List<String> getUtIds() { return utIds; }
    public void setUtIds(List<String> utIds) { this.utIds = utIds; }
}
