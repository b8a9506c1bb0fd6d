package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * What the answers of a video exercise point are checked with: the course, the video, the point,
 * the answer session and the time of the user's latest answer.
 */
public class BreakExerciseResultParam implements Serializable {
    private String courseId;
    private String resourceId;
    private BreakPointContentVo breakPoint;
    private String sessionId;
    private long latestAnswerTime;

    /**
     * Every value is stored as given, with no check or copy, so breakPoint stays the caller's
     * object.
     */
    public BreakExerciseResultParam(String courseId, String resourceId, BreakPointContentVo breakPoint,
                                    String sessionId, long latestAnswerTime) {
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.breakPoint = breakPoint;
        this.sessionId = sessionId;
        this.latestAnswerTime = latestAnswerTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public BreakPointContentVo getBreakPoint() {
        return breakPoint;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getLatestAnswerTime() {
        return latestAnswerTime;
    }
}
