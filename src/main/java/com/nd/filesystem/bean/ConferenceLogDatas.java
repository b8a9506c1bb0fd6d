// The conference SDK's ConferenceLogDatas: a page of a conference's
// log entries (or of the conference list), as the conference server sends it.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceLogDatas {
    @JsonProperty("count")
    private int count;
    /**
     * Entries are kept as untyped maps, so each key is read by name.
     */
    @JsonProperty("items")
    private List<Map<String, Object>> items;
}
