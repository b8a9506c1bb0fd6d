package com.nd.hy.android.lesson.evaluation;

import java.io.Serializable;

/**
 * Which evaluation the detail page shows: the business course, the resource (and its type), the
 * lesson and the knowledge point it belongs to.
 */
public class EvaluationDetailConfig implements Serializable {

    /**
     * Carried as a Serializable intent extra, so every field must stay serializable. Unset strings
     * stay null, and the resource type stays 0.
     */
    private String mBusinessCourseId;
    private String mResourceId;
    private int mResourceType;
    private String mLessonId;
    private String mKnowledgeId;

    public String getBusinessCourseId() {
        return mBusinessCourseId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public int getResourceType() {
        return mResourceType;
    }

    public String getLessonId() {
        return mLessonId;
    }

    public String getKnowledgeId() {
        return mKnowledgeId;
    }

    public static class Builder {
        /**
         * build() returns this same instance, not a copy. Setters called after build() still
         * change it, and two build() calls give one object.
         */
        private final EvaluationDetailConfig mConfig = new EvaluationDetailConfig();

        public Builder setBusinessCourseId(String businessCourseId) {
            mConfig.mBusinessCourseId = businessCourseId;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            mConfig.mResourceId = resourceId;
            return this;
        }

        public Builder setResourceType(int resourceType) {
            mConfig.mResourceType = resourceType;
            return this;
        }

        public Builder setLessonId(String lessonId) {
            mConfig.mLessonId = lessonId;
            return this;
        }

        public Builder setKnowledgeId(String knowledgeId) {
            mConfig.mKnowledgeId = knowledgeId;
            return this;
        }

        public EvaluationDetailConfig build() {
            return mConfig;
        }
    }
}
