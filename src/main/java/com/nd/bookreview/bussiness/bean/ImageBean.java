package com.nd.bookreview.bussiness.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An image of a review block: its content-service dentry id and pixel size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageBean implements Serializable {
    /**
     * Kept fixed; changing it makes earlier serialized images unreadable.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("dentry_id")
    private String dentryId;
    /**
     * Width and height are 0 when the JSON does not have them.
     */
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;

    public String getDentryId() { return dentryId; }
    public void setDentryId(String dentryId) { this.dentryId = dentryId; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
