package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseDocTwoScreen;

import rx.Observable;

/**
 * The document shown beside a video of a course.
 */
public class CourseDocTwoScreenStore {
    private final String mCourseId;
    private final String mVideoId;

    private CourseDocTwoScreenStore(String courseId, String videoId) {
        mCourseId = courseId;
        mVideoId = videoId;
    }

    public static CourseDocTwoScreenStore get(String courseId, String videoId) {
        return new CourseDocTwoScreenStore(courseId, videoId);
    }

    /**
     * Nothing is kept. Each call asks the server, and there is no copy to read back.
     */
    public Observable<CourseDocTwoScreen> network() {
        return BaseCourseStore.api().getVideoDocument(mCourseId, mVideoId);
    }
}
