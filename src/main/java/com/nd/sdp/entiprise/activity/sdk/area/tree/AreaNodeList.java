package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/** A list of areas: {"items": [...]}. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaNodeList {
    /**
     * Null, not empty, when the answer has no "items".
     */
    public ArrayList<AreaTreeNode> items;
    public int count;

    public ArrayList<AreaTreeNode> getAreaTreeNodes() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
