package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtObjectCounterList, which is outside code: the
 * "items" list of object counters returned by the counter service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtObjectCounterList implements Serializable {

    @JsonProperty("items")
    private List<CmtIrtObjectCounter> items = new ArrayList<>();

    public List<CmtIrtObjectCounter> getItems() {
        return items;
    }
}
