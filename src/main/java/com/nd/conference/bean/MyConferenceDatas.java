package com.nd.conference.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the "my conferences" list as the server answers it ({"items": [...]}).
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyConferenceDatas {
    /**
     * Starts empty, so a page without "items" reads as an empty list. The getter hands out this
     * same list.
     */
    @JsonProperty("items")
    private List<MyConferenceBean> myConfList = new ArrayList<>();

    public List<MyConferenceBean> getMyConfList() {
        return myConfList;
    }
}
