package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * Ties a chapter to a pk by its ids, with hasPk recording whether one exists.
 */
public class PlatformCoursePk implements Serializable {
    private String chapterId;
    private String name;
    private String pkId;
    private String businessCourseId;
    private String businessCoursePkId;
    /**
     * False by default, so an entry that was never filled reads as having no pk.
     */
    private boolean hasPk;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getBusinessCoursePkId() {
        return businessCoursePkId;
    }

    public void setBusinessCoursePkId(String businessCoursePkId) {
        this.businessCoursePkId = businessCoursePkId;
    }

    public boolean isHasPk() {
        return hasPk;
    }

    public void setHasPk(boolean hasPk) {
        this.hasPk = hasPk;
    }
}
