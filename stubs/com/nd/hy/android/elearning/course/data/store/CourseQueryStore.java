// Stand-in for the ele course data library's CourseQueryStore (outside code): the course search (all courses) from the course server, page by page.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseQuery;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseQueryStore extends BaseCourseStore<CourseQuery> {

    public static CourseQueryStore get() {
        return new CourseQueryStore();
    }

    /** One page from the server; the first page is kept. */
    public Observable<CourseQuery> network(final int offset, final int limit) {
        Observable<CourseQuery> request = call(new Callable<CourseQuery>() {
            @Override
            public CourseQuery call() {
                return CourseDataClient.request("GET", CourseDataClient.courseUrl("/v1/courses/search?offset=" + offset
                        + "&limit=" + limit), null, CourseQuery.class);
            }
        });
        return offset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        return "course_query";
    }

    @Override
    protected JavaType type() {
        return typeOf(CourseQuery.class);
    }
}
