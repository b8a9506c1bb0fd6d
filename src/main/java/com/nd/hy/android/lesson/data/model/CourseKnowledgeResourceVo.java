package com.nd.hy.android.lesson.data.model;

/**
 * A resource listed under a knowledge point of the knowledge map.
 */
public class CourseKnowledgeResourceVo extends CourseResourceVo {
    /**
     * The id of the knowledge point this resource is listed under.
     */
    private String knowledgeId;

    public String getKnowledgeId() {
        return knowledgeId;
    }
}
