package com.nd.hy.android.lesson.data.model;

import java.io.Serializable;

/**
 * A knowledge point of a course's knowledge map.
 */
public class CourseKnowledgeVo implements Serializable {
    private String id;
    private String knowledgeId;
    private String parentKnowledgeId;
    private String title;
    private String lessonId;
    private int orderNumber;
    private int status;

    public String getId() {
        return id;
    }

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public String getParentKnowledgeId() {
        return parentKnowledgeId;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonId() {
        return lessonId;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getStatus() {
        return status;
    }
}
