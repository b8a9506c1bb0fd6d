// Stand-in for the ele frame library's RankConfigs (outside code): the ranking boards configured
// for the platform.
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigs {

    @JsonProperty("items")
    private List<RankConfigItem> items;

    public List<RankConfigItem> getItems() {
        return items;
    }
}
