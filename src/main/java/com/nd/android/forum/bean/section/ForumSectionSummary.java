package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The short form of the section (forum) a post belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumSectionSummary implements Serializable {
    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    /**
     * An image id, not an address.
     */
    @JsonProperty("image_id")
    private String imageId;
    /**
     * scopeType and scopeId are kept as raw strings and only make sense together.
     */
    @JsonProperty("scope_type")
    private String scopeType;
    @JsonProperty("scope_id")
    private String scopeId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageId() { return imageId; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
}
