package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;

/**
 * The document page that a video shows from a time on (seconds).
 */
public class VideoDocRelation implements Serializable {
    /**
     * Seconds from which pageNumber is shown; nothing here checks order, sign or page range.
     */
    private int duration;
    private int pageNumber;

    public VideoDocRelation() {
    }

    public VideoDocRelation(int duration, int pageNumber) {
        this.duration = duration;
        this.pageNumber = pageNumber;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
