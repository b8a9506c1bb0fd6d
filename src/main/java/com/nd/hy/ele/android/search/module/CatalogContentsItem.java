package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A catalogue entry of a search result that matched the keyword (its title and matched text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatalogContentsItem {

    /**
     * Unknown fields are ignored, so extra server fields don't fail parsing. Missing ones stay
     * null.
     */
    @JsonProperty("title")
    private String title;

    @JsonProperty("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
