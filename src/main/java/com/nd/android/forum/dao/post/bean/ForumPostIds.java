package com.nd.android.forum.dao.post.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Request body naming a list of posts by id.
 */
public class ForumPostIds implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Written as "ids". This class has no JsonInclude, so a null list is sent as "ids": null.
     */
    @JsonProperty("ids")
    private List<String> objectIds;

    public List<String> getObjectIds() { return objectIds; }
    public void setObjectIds(List<String> objectIds) { this.objectIds = objectIds; }
}
