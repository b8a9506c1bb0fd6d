package com.nd.android.donatesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 项目选项: one option a donor can pick for a project (GET projects/{id}/options, items).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProjectOptionInfo implements Serializable {

    /**
     * Kept fixed so objects serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("text")
    private String text;

    /** Content-service dentry id of the option's picture. */
    @JsonProperty("image")
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Holds a dentry id, not an address; null when the option has no picture.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
