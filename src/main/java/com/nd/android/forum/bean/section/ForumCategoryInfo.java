package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The category (column) a section belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumCategoryInfo implements Serializable {
    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A String id; both fields are null when the JSON lacks them.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
