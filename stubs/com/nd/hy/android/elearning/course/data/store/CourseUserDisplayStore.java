// Stand-in for the ele course data library's CourseUserDisplayStore (outside code): a course's users (learners) from the course server, page by page.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseUserDisplayStore extends BaseCourseStore<CourseUserDisplay> {
    private final String mCourseId;

    private CourseUserDisplayStore(String courseId) {
        mCourseId = courseId;
    }

    public static CourseUserDisplayStore get(String courseId) {
        return new CourseUserDisplayStore(courseId);
    }

    /** One page from the server; the first page is kept. */
    public Observable<CourseUserDisplay> network(final int offset, final int limit) {
        Observable<CourseUserDisplay> request = call(new Callable<CourseUserDisplay>() {
            @Override
            public CourseUserDisplay call() {
                return CourseDataClient.request("GET", CourseDataClient.courseUrl("/v1/courses/" + mCourseId + "/users?offset=" + offset + "&limit=" + limit), null, CourseUserDisplay.class);
            }
        });
        return offset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        return "course_users_" + mCourseId;
    }

    @Override
    protected JavaType type() {
        return typeOf(CourseUserDisplay.class);
    }
}
