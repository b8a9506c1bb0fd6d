package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;

import rx.Observable;

/**
 * The resource a user studied last in a course (where "continue" goes on).
 */
public class UserResourceRecordVoStore {
    private final String mCourseId;
    private final String mUserId;

    private UserResourceRecordVoStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    /**
     * A new store per call that keeps only the two ids and no result, so each network() call
     * builds a fresh request.
     */
    public static UserResourceRecordVoStore get(String courseId, String userId) {
        return new UserResourceRecordVoStore(courseId, userId);
    }

    public Observable<UserResourceRecordVo> network() {
        return BaseCourseStore.api().getLatestResource(mCourseId, mUserId);
    }
}
