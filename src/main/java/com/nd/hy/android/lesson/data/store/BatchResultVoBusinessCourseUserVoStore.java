package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Enrols users in a course (the server answers a result per user).
 */
public class BatchResultVoBusinessCourseUserVoStore {
    private final String mCourseId;
    private final ArrayList<String> mUserIds;

    private BatchResultVoBusinessCourseUserVoStore(String courseId, String userId, ArrayList<String> userIds) {
        mCourseId = courseId;
        mUserIds = userIds;
    }

    public static BatchResultVoBusinessCourseUserVoStore get(String courseId, String userId, ArrayList<String> userIds) {
        return new BatchResultVoBusinessCourseUserVoStore(courseId, userId, userIds);
    }

    /**
     * All of mUserIds go in one request. The answer is never written to disk, so nothing can be
     * read back later.
     */
    public Observable<List<BatchResultVoBusinessCourseUserVo>> network() {
        return BaseCourseStore.api().enroll(mCourseId, mUserIds);
    }
}
