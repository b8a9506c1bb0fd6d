package com.nd.hy.android.lesson.data.serializable;

import java.io.Serializable;

/**
 * A knowledge point below another one.
 */
public class ChildCourseKnowledgeVo implements Serializable {
    private String id;
    private String knowledgeId;
    private String parentKnowledgeId;
    private String title;
    private String lessonId;
    /**
     * Reads 0 when absent, so such points sort ahead of positive numbers in ascending order.
     */
    private int orderNumber;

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
}
