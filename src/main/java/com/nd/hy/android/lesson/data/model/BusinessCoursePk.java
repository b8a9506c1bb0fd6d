package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * The PK bound to a chapter of a course.
 */
public class BusinessCoursePk implements Serializable {
    /**
     * Links a chapter to a PK. pkId identifies the PK, and businessCoursePkId this binding.
     */
    private String chapterId;
    private String pkId;
    private String businessCourseId;
    private String businessCoursePkId;

    public String getChapterId() {
        return chapterId;
    }

    public String getPkId() {
        return pkId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getBusinessCoursePkId() {
        return businessCoursePkId;
    }
}
