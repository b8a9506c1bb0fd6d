// The conference SDK's ConferenceDatas: a page of conferences found
// by name, as the conference server sends it.
package com.nd.filesystem.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.conference.bean.Conference;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceDatas {
    /**
     * count comes from the server and may be larger than items, which is one page.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<Conference> items;
}
