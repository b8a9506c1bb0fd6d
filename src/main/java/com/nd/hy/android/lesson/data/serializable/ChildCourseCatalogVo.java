package com.nd.hy.android.lesson.data.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * A chapter below the catalogue's root, with its lessons and child chapters.
 */
public class ChildCourseCatalogVo implements Serializable {
    private String businessCourseId;
    private String name;
    private String parentId;
    /**
     * Lists keep the order they arrive in, so sort by sortNum where order matters.
     */
    private int sortNum;
    private String refChapterId;
    private String source;
    private List<CourseLessonVo> lessons;
    /**
     * Same type as this class, so walking the tree must handle any depth and null lists at each
     * level.
     */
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
