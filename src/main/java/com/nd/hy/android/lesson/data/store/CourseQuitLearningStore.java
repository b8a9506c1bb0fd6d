package com.nd.hy.android.lesson.data.store;

import java.util.HashMap;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * Takes a user out of a course (quit learning).
 */
public class CourseQuitLearningStore {
    private final String mCourseId;
    private final String mUserId;

    private CourseQuitLearningStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseQuitLearningStore get(String courseId, String userId) {
        return new CourseQuitLearningStore(courseId, userId);
    }

    public Observable<Void> network() {
        // The request is sent with an empty body.
        return BaseCourseStore.api().quit(mCourseId, mUserId, new HashMap<String, Object>())
                .map(new Func1<Response, Void>() {
                    @Override
                    public Void call(Response response) {
                        // The raw Response is dropped and subscribers get one null, so only
                        // completion or error tells them anything.
                        return null;
                    }
                });
    }
}
