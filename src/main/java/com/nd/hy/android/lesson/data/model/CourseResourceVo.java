package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.Resource;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A resource of a lesson: its kind, study status, data and extra data.
 */
public class CourseResourceVo implements Serializable {
    private String userId;
    private String lessonId;
    private String businessCourseId;
    private String resourceId;
    private String name;
    /**
     * If read as a ResourceType level, an absent type defaults to 0, which is LESSON_VIDEO's
     * level.
     */
    private int type;
    private int status;
    private Resource resourceData;
    /**
     * Values are untyped: check each value's type before casting. Java serialization of this
     * object keeps only Serializable values.
     */
    private HashMap<String, Object> extraData;

    public String getUserId() {
        return userId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public Resource getResourceData() {
        return resourceData;
    }

    public HashMap<String, Object> getExtraData() {
        return extraData;
    }
}
