// Stand-in for the ele frame library's RankConfigItem (outside code): one configured ranking
// board: its kind ("train" …), whether it is open (status 1), its link type (1 = a cmp page) and
// link.
package com.nd.hy.android.frame.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RankConfigItem {

    @JsonProperty("type")
    private String type;
    @JsonProperty("status")
    private int status;
    @JsonProperty("url_type")
    private int urlType;
    @JsonProperty("rank_url")
    private String rankUrl;

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getUrlType() {
        return urlType;
    }

    public String getRankUrl() {
        return rankUrl;
    }
}
