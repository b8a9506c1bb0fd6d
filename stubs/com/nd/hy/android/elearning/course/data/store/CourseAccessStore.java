// Stand-in for the ele course data library's CourseAccessStore (outside code): enrols the user in a course on the course server (the automatic enrolment of an exam).
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseAccessStore {
    private final String mCourseId;

    private CourseAccessStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseAccessStore get(String courseId) {
        return new CourseAccessStore(courseId);
    }

    /** The server's answer as text ("" when it has none). */
    public Observable<String> network() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                JsonNode answer = CourseDataClient.request("POST", CourseDataClient.courseUrl("/v1/courses/" + mCourseId
                        + "/access"), null, JsonNode.class);
                return answer == null ? "" : answer.toString();
            }
        });
    }
}
