/*
 * Serializable display-name setting mapped by Jackson that pairs a display_type string with a
 * relation_id; DisplayDao fetches, posts and returns it.
 */
package com.nd.sdp.relationsdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DisplaySetting implements Serializable {
    @JsonProperty("display_type")
    private String displayType;
    /**
     * Defaults to 0 when the JSON has no relation_id, because the field is a primitive long.
     */
    @JsonProperty("relation_id")
    private long relationId;

    public DisplaySetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }
}
