/*
 * Page of UserRelationship entries mapped by Jackson from count and items;
 * DisplayDao.getRelationshipDisplayList returns one page for each offset and limit it is given.
 */
package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class UserRelationshipBean {
    /**
     * A primitive int, so it is 0 when the JSON has no count field.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<UserRelationship> items;

    public UserRelationshipBean() {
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

    public List<UserRelationship> getItems() {
        return items;
    }

    public void setItems(List<UserRelationship> items) {
        this.items = items;
    }


}
