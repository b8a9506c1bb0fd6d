/*
 * Relation tag list that Jackson maps from the count and items JSON fields;
 * RelationTagDao.getRelationTags reads the tag endpoint response into it.
 */
package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RelationTagBean {

    /**
     * A separate field that is not computed from items.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<RelationTag> items;

    public RelationTagBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RelationTag> getItems() {
        return items;
    }

    public void setItems(List<RelationTag> items) {
        this.items = items;
    }


}
