package com.nd.hy.android.lesson.core.model;

import java.io.Serializable;

/**
 * A resource in value-object form, tied to a user, lesson, knowledge point and course by id.
 */
public class PlatformResourceVo implements Serializable {
    private String userId;
    private String lessonId;
    private String knowledgeId;
    private String businessCourseId;
    private String resourceId;
    private String name;
    /**
     * A raw int type, whereas PlatformResource holds a ResourceType plus originalType.
     */
    private int type;
    private int status;
    /**
     * A raw int that nothing here interprets.
     */
    private int cataType;
    /**
     * A long, unlike the int duration in PlatformResource, so narrowing a value above
     * Integer.MAX_VALUE would overflow.
     */
    private long duration;
    private int pageCount;
    private String urlLocation;
    private int questionCount;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String liveStartTime;
    /**
     * Both flags are false unless they are set, and nothing here keeps them consistent with any
     * list.
     */
    private boolean listHead;
    private boolean listTail;
    /**
     * Starts empty rather than null.
     */
    private ExtendData exData = new ExtendData();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCataType() {
        return cataType;
    }

    public void setCataType(int cataType) {
        this.cataType = cataType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getUrlLocation() {
        return urlLocation;
    }

    public void setUrlLocation(String urlLocation) {
        this.urlLocation = urlLocation;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public boolean isListHead() {
        return listHead;
    }

    public void setListHead(boolean listHead) {
        this.listHead = listHead;
    }

    public boolean isListTail() {
        return listTail;
    }

    public void setListTail(boolean listTail) {
        this.listTail = listTail;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }
}
