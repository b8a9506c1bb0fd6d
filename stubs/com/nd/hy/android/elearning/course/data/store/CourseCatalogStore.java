// Stand-in for the ele course data library's CourseCatalogStore (outside code): a course's
// catalogue (its chapters with their resources) from the course server, kept per course and user.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class CourseCatalogStore extends BaseCourseStore<List<CourseCatalog>> {
    private final String mCourseId;
    private final String mUserId;

    private CourseCatalogStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static CourseCatalogStore get(String courseId, String userId) {
        return new CourseCatalogStore(courseId, userId);
    }

    /** The chapters from the server, kept. */
    public Observable<List<CourseCatalog>> network() {
        return keep(call(new Callable<List<CourseCatalog>>() {
            @Override
            public List<CourseCatalog> call() {
                return CourseDataClient.request("GET", CourseDataClient.courseUrl("/v1/courses/" + mCourseId
                        + "/catalogs?user_id=" + mUserId), null, type());
            }
        }));
    }

    @Override
    protected String cacheKey() {
        return "course_catalogs_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected JavaType type() {
        return ObjectMapperUtils.constructParametricType(List.class, CourseCatalog.class);
    }
}
