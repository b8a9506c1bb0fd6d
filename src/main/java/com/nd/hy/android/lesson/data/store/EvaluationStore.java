package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.Evaluation;

import rx.Observable;

/**
 * The evaluation (test) of a lesson or knowledge point of a course.
 */
public class EvaluationStore {
    private final String mCourseId;
    private final String mResourceId;
    private final String mLessonId;
    private final String mKnowledgeId;

    private EvaluationStore(String courseId, String resourceId, String lessonId, String knowledgeId) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mLessonId = lessonId;
        mKnowledgeId = knowledgeId;
    }

    public static EvaluationStore get(String courseId, String resourceId, String lessonId, String knowledgeId) {
        return new EvaluationStore(courseId, resourceId, lessonId, knowledgeId);
    }

    /**
     * The four ids go to the request as given, and the answer is not kept.
     */
    public Observable<Evaluation> network() {
        return BaseCourseStore.api().getEvaluation(mCourseId, mResourceId, mLessonId, mKnowledgeId);
    }
}
