package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;

import rx.Observable;

/**
 * A user's state in a study activity (an evaluation) of a course, with its answer session.
 */
public class BusinessCourseStudyActivityStore {
    private final String mCourseId;
    private final String mResourceId;
    private final int mResourceType;
    private final String mLessonId;
    /**
     * Boxed, so a caller may pass null. It goes to the request unchanged.
     */
    private final Long mLatestAnswerTime;
    private final String mUserId;

    private BusinessCourseStudyActivityStore(String courseId, String resourceId, int resourceType, String lessonId, Long latestAnswerTime, String userId) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mResourceType = resourceType;
        mLessonId = lessonId;
        mLatestAnswerTime = latestAnswerTime;
        mUserId = userId;
    }

    public static BusinessCourseStudyActivityStore get(String courseId, String resourceId, int resourceType, String lessonId, Long latestAnswerTime, String userId) {
        return new BusinessCourseStudyActivityStore(courseId, resourceId, resourceType, lessonId, latestAnswerTime, userId);
    }

    /**
     * Nothing is kept; each call asks the server. mResourceType is an int code passed through as
     * given.
     */
    public Observable<BusinessCourseStudyActivityVo> network() {
        return BaseCourseStore.api().getStudyActivity(mCourseId, mResourceId, mResourceType, mLessonId,
                mLatestAnswerTime, mUserId);
    }
}
