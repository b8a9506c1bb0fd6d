package com.nd.sdp.entiprise.activity.sdk.homepageconfig.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The list screen configuration entries. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomepageConfigResult {
    public List<java.util.Map<String, Object>> items;
    public int count;

    public List<java.util.Map<String, Object>> getItems() { return items; }
    public int getCount() { return count; }
}
