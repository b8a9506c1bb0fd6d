package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.ArrayList;
import java.util.List;

/** Search answer {"items": [activities...], "count": n}, seen as a list of hits. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResultList {
    public List<ActivityModule> items = new ArrayList<>();
    public int count;

    @JsonIgnore
    public List<ActSearchResult> getSearchResultList() {
        List<ActSearchResult> out = new ArrayList<>();
        if (items != null) {
            for (ActivityModule m : items) {
                out.add(new ActSearchResult(m));
            }
        }
        return out;
    }
}
