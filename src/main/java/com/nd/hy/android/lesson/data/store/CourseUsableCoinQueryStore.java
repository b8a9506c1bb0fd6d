package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.UsableCoinCertificateStatus;

import rx.Observable;

/**
 * Whether the user holds a coin certificate that unlocks a chapter of a course.
 */
public class CourseUsableCoinQueryStore {
    private final String mCourseId;
    private final String mChapterId;

    private CourseUsableCoinQueryStore(String courseId, String chapterId) {
        mCourseId = courseId;
        mChapterId = chapterId;
    }

    public static CourseUsableCoinQueryStore get(String courseId, String chapterId) {
        return new CourseUsableCoinQueryStore(courseId, chapterId);
    }

    public Observable<UsableCoinCertificateStatus> network() {
        // Each call asks the server; the status is never kept on disk.
        return BaseCourseStore.api().getUsableCoin(mCourseId, mChapterId);
    }
}
