package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where a search result leads: the page address that opens it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Resource4GlobalExtra {

    /**
     * This is null when the server sends no "cmp".
     */
    @JsonProperty("cmp")
    private String cmp;

    public String getCmp() {
        return cmp;
    }
}
