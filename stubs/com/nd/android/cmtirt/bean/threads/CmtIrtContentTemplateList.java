package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtContentTemplateList, which is outside code: the
 * "items" list of content templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtContentTemplateList implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<CmtIrtContentTemplate> items = new ArrayList<>();

    public List<CmtIrtContentTemplate> getItems() { return items; }
    public void setItems(List<CmtIrtContentTemplate> items) { this.items = items; }
}
