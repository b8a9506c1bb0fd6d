package com.nd.photomeet.photo.bean;

/** One photo file on the device. */
public class Image {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Equal when the paths are equal, with two null paths counting as equal. hashCode matches, so
     * images work in sets and contains.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        return path == null ? ((Image) o).path == null : path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
