// Stand-in for the ele course data library's CourseQuitLearningStore (outside code): takes a user out of a course's learners on the course server.
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.client.CourseDataClient;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseQuitLearningStore {
    private final String mCourseId;
    private final long mUserId;

    private CourseQuitLearningStore(String courseId, long userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseQuitLearningStore get(String courseId, long userId) {
        return new CourseQuitLearningStore(courseId, userId);
    }

    public Observable<Void> network() {
        return Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                CourseDataClient.request("DELETE", CourseDataClient.courseUrl("/v1/courses/" + mCourseId + "/users/"
                        + mUserId), null, (Class<Void>) null);
                return null;
            }
        });
    }
}
