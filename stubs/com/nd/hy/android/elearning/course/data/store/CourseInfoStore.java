// Stand-in for the ele course data library's CourseInfoStore (outside code): a course's details for a user from the course server, kept per course and user.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseInfoStore extends BaseCourseStore<CourseInfo> {
    private final String mCourseId;
    private final String mUserId;
    private final boolean mEnrollStatusChange;
    private final boolean mSaveDb;

    private CourseInfoStore(String courseId, String userId, boolean enrollStatusChange, boolean saveDb) {
        mCourseId = courseId;
        mUserId = userId;
        mEnrollStatusChange = enrollStatusChange;
        mSaveDb = saveDb;
    }

    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId, false, true);
    }

    /** enrollStatusChange asks the server for the enrolment state afresh; isSaveDb keeps the answer. */
    public static CourseInfoStore get(String courseId, String userId, boolean enrollStatusChange, boolean isSaveDb) {
        return new CourseInfoStore(courseId, userId, enrollStatusChange, isSaveDb);
    }

    public Observable<CourseInfo> network() {
        Observable<CourseInfo> request = call(new Callable<CourseInfo>() {
            @Override
            public CourseInfo call() {
                return CourseDataClient.request("GET", CourseDataClient.courseUrl("/v1/courses/" + mCourseId
                        + "?user_id=" + mUserId + (mEnrollStatusChange ? "&refresh_enroll=true" : "")), null, CourseInfo.class);
            }
        });
        return mSaveDb ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        return "course_info_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected JavaType type() {
        return typeOf(CourseInfo.class);
    }
}
