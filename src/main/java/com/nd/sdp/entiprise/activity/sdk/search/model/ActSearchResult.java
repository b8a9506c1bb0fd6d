package com.nd.sdp.entiprise.activity.sdk.search.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

/** One hit of an activity search: the activity it found. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResult {
    /**
     * Read from and written to the "activity" key.
     */
    @JsonProperty("activity")
    public ActivityModule activityModule;

    /**
     * Jackson needs this to build a hit from JSON.
     */
    public ActSearchResult() {
    }

    public ActSearchResult(ActivityModule module) {
        activityModule = module;
    }

    public ActivityModule getActivityModule() {
        return activityModule;
    }
}
