// Stand-in for the app box SDK's AppList (outside code): the app list service's answer, its
// categories in order.
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppList implements Serializable {
    @JsonProperty("items")
    private List<AppCategory> categoryList;

    public List<AppCategory> getCategoryList() {
        return categoryList;
    }
}
