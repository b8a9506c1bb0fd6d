package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The resource a user studied last in a course.
 */
public class UserResourceRecordVo implements Serializable {
    private String id;
    private String businessCourseId;
    private String lessonId;
    private String name;
    /**
     * If read as a ResourceType level, an absent type defaults to 0, LESSON_VIDEO's level.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
