package com.nd.sdp.entiprise.activity.sdk.homepageconfig.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Map;

/** The list screen configuration entries. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomepageConfigResult {
    /**
     * Entries are kept as plain maps, so every field the service sends passes through. Null when
     * "items" is absent.
     */
    public List<Map<String, Object>> items;
    public int count;

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
