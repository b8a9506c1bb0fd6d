package com.nd.sdp.entiprise.activity.sdk.tags.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/** A tag that activities carry; whether it is checked is kept on the screen only. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityTag implements Serializable {
    /**
     * id and content are the only fields read from and written to JSON.
     */
    public String id;
    public String content;
    @JsonIgnore
    private boolean mChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @JsonIgnore
    public boolean isChecked() {
        return mChecked;
    }

    @JsonIgnore
    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
