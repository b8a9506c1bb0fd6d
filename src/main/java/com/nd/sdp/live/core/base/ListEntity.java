package com.nd.sdp.live.core.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the live server's list answers: {"items": [...]}; no items read as empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListEntity<T> {
    @JsonProperty("items")
    private List<T> items;

    public List<T> getItems() {
        return items == null ? new ArrayList<T>() : items;
    }
}
