package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.ChildCourseCatalogVo;
import com.nd.hy.android.lesson.data.serializable.CourseLessonVo;

import java.io.Serializable;
import java.util.List;

/**
 * The root of a course's chapter tree, with its lessons and child chapters.
 */
public class CourseCatalogVo implements Serializable {
    private String businessCourseId;
    private String name;
    private String parentId;
    private int sortNum;
    private String refChapterId;
    private String source;
    private List<CourseLessonVo> lessons;
    private List<ChildCourseCatalogVo> children;

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getRefChapterId() {
        return refChapterId;
    }

    public String getSource() {
        return source;
    }

    public List<CourseLessonVo> getLessons() {
        return lessons;
    }

    public List<ChildCourseCatalogVo> getChildren() {
        return children;
    }
}
