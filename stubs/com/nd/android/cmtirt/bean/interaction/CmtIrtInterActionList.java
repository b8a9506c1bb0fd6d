package com.nd.android.cmtirt.bean.interaction;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtInterActionList, which is outside code: a page
 * of interactions ("items") and the total "count".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtInterActionList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<CmtIrtInterAction> items = new ArrayList<>();

    public int getCount() { return count; }
    public List<CmtIrtInterAction> getItems() { return items; }
}
