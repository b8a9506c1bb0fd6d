package com.nd.sdp.live.core.config.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A live category (catalog): level 0 is the category of all broadcasts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCategoryEntity {
    @JsonProperty("catalog_id")
    private int catalog_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("level")
    private int level;

    public int getCatalog_id() {
        return catalog_id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
