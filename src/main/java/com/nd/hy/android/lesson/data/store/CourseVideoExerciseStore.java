package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.VideoExerciseInfo;

import rx.Observable;

/**
 * The questions asked at points of a video of a course.
 */
public class CourseVideoExerciseStore {
    private final String mCourseId;
    private final String mVideoId;

    private CourseVideoExerciseStore(String courseId, String videoId) {
        mCourseId = courseId;
        mVideoId = videoId;
    }

    public static CourseVideoExerciseStore get(String courseId, String videoId) {
        return new CourseVideoExerciseStore(courseId, videoId);
    }

    public Observable<VideoExerciseInfo> network() {
        // Each call asks the server; the questions are never kept on disk.
        return BaseCourseStore.api().getVideoExercise(mCourseId, mVideoId);
    }
}
