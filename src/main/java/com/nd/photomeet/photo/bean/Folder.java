package com.nd.photomeet.photo.bean;

import java.util.List;

/** A folder of photos on the device: its name, path and the images in it. */
public class Folder {
    private String name;
    private String path;
    private List<Image> images;
    /**
     * Set by callers. Images and all the other fields stay null until set.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
