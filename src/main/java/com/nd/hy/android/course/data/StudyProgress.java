package com.nd.hy.android.course.data;

/**
 * A stretch of a video that the user watched: from position ps to pe (seconds of the video),
 * between times ts and te (seconds of the watching).
 */
public class StudyProgress {
    /**
     * For example, ps 30 and pe 90 cover 60 seconds of the video, while ts and te time the
     * watching separately.
     */
    private int ps;
    private int pe;
    private int ts;
    private int te;

    public int getPs() {
        return ps;
    }

    public int getPe() {
        return pe;
    }

    public int getTs() {
        return ts;
    }

    public int getTe() {
        return te;
    }
}
