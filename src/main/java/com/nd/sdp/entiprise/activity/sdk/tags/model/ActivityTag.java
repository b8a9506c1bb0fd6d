package com.nd.sdp.entiprise.activity.sdk.tags.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A tag that activities carry. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityTag implements java.io.Serializable {
    public String id;
    public String content;

    public String getId() { return id; }
    public String getContent() { return content; }
    @com.fasterxml.jackson.annotation.JsonIgnore
    private boolean mChecked;

    public void setId(String id) { this.id = id; }
    public void setContent(String content) { this.content = content; }
    @com.fasterxml.jackson.annotation.JsonIgnore
    public boolean isChecked() { return mChecked; }
    @com.fasterxml.jackson.annotation.JsonIgnore
    public void setChecked(boolean checked) { mChecked = checked; }
}
