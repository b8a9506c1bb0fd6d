package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * An exercise point of a video.
 */
public class BreakPointContentVo implements Serializable {
    private String id;
    /**
     * The video time at which this exercise point starts.
     */
    private long breakPointBeginTime;
    private boolean disable;

    public String getId() {
        return id;
    }

    public long getBreakPointBeginTime() {
        return breakPointBeginTime;
    }

    public boolean isDisable() {
        return disable;
    }
}
