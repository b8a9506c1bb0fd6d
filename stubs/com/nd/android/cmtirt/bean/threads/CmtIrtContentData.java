package com.nd.android.cmtirt.bean.threads;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Stand-in for the comment/interaction SDK's CmtIrtContentData, which is outside code: one block
 * of a content template (its title and whether it must be filled in: is_need 1 = required).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmtIrtContentData implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    private String title;
    @JsonProperty("is_need")
    private int isNeed;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getIsNeed() { return isNeed; }
    public void setIsNeed(int isNeed) { this.isNeed = isNeed; }
}
