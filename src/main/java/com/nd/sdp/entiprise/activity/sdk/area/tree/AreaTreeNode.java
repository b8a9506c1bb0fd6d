package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/** One area (country, province, city...) with its children. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaTreeNode implements Serializable {
    public long area_id;
    public String area_name;
    public long parent_id;
    public int level;
    /**
     * Children are nodes too, so serializing one node carries its whole subtree. Null when the
     * answer has no children field.
     */
    public ArrayList<AreaTreeNode> children;

    public long getAreaId() {
        return area_id;
    }

    public String getAreaName() {
        return area_name;
    }

    public long getParentId() {
        return parent_id;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<AreaTreeNode> getChildren() {
        return children;
    }
}
