package com.nd.hy.android.lesson.data.model;

import com.nd.hy.android.lesson.data.serializable.ChildCourseKnowledgeVo;

/**
 * A knowledge point of a course's knowledge map.
 */
public class CourseKnowledgeVo extends ChildCourseKnowledgeVo {
    /**
     * This point's status, added to the tree fields of ChildCourseKnowledgeVo.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
