package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The study period of an offline course.
 */
public class CourseConfigVo implements Serializable {
    /**
     * Start and end stay as server strings; nothing here parses or compares them.
     */
    private String studyStartTime;
    private String studyEndTime;

    public String getStudyStartTime() {
        return studyStartTime;
    }

    public String getStudyEndTime() {
        return studyEndTime;
    }
}
