// Stand-in for the ele course data library's CourseExamStore (outside code): a course's exams for a user from the course server, page by page.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseExam;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseExamStore extends BaseCourseStore<CourseExam> {
    private final String mCourseId;
    private final String mUserId;

    private CourseExamStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseExamStore get(String courseId, String userId) {
        return new CourseExamStore(courseId, userId);
    }

    /** One page from the server; the first page is kept. */
    public Observable<CourseExam> network(final int offset, final int limit) {
        Observable<CourseExam> request = call(new Callable<CourseExam>() {
            @Override
            public CourseExam call() {
                return CourseDataClient.request("GET", CourseDataClient.courseUrl("/v1/courses/" + mCourseId + "/exams?user_id=" + mUserId + "&offset=" + offset + "&limit=" + limit), null, CourseExam.class);
            }
        });
        return offset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        return "course_exams_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected JavaType type() {
        return typeOf(CourseExam.class);
    }
}
