package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * A catalogue node in value-object form, with its lessons and child nodes; it also records
 * parentId.
 */
public class PlatformCatalogVo implements Serializable {
    private String businessCourseId;
    private String name;
    private String parentId;
    /**
     * Sort position among siblings; nothing here sorts the lists by it.
     */
    private int sortNum;
    private String refChapterId;
    private String source;
    /**
     * Null until it is set, like children.
     */
    private List<PlatformLessonVo> lessons;
    /**
     * Nodes nest through this list; parentId is kept alongside it and is never checked against it.
     */
    private List<PlatformCatalogVo> children;

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getRefChapterId() {
        return refChapterId;
    }

    public void setRefChapterId(String refChapterId) {
        this.refChapterId = refChapterId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<PlatformLessonVo> getLessons() {
        return lessons;
    }

    public void setLessons(List<PlatformLessonVo> lessons) {
        this.lessons = lessons;
    }

    public List<PlatformCatalogVo> getChildren() {
        return children;
    }

    public void setChildren(List<PlatformCatalogVo> children) {
        this.children = children;
    }
}
