package com.nd.sdp.android.ele.study.plan.player.model;

import java.io.Serializable;
import java.util.List;

/**
 * A video resource's play addresses: its title, its duration in seconds, its files (one a
 * quality) and the address of each file, in the same order.
 */
public class VideoUrlVo implements Serializable {

    private String title;
    /**
     * In seconds.
     */
    private long duration;
    /**
     * Parallel to videoUrls: index i of both lists names the same file, so both must have the same
     * length.
     */
    private List<String> videoFiles;
    private List<String> videoUrls;

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public List<String> getVideoFiles() {
        return videoFiles;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }
}
