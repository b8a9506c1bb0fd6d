package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseVo;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * A course's details for a user, fetched from the course server and kept per course and user.
 */
public class BusinessCourseStore extends BaseCourseStore<CourseVo> {
    private final String mCourseId;
    private final String mUserId;
    private final boolean mSaveDb;

    private BusinessCourseStore(String courseId, String userId, boolean saveDb) {
        mCourseId = courseId;
        mUserId = userId;
        mSaveDb = saveDb;
    }

    public static BusinessCourseStore get(String courseId, String userId) {
        // This short form always keeps the answer on disk.
        return new BusinessCourseStore(courseId, userId, true);
    }

    /**
     * @param isEnrollChange whether the request follows an enrolment change (the caller's own
     *                       rule; the answer is fetched the same way)
     * @param isSaveDb       whether the answer is kept
     */
    public static BusinessCourseStore get(String courseId, String userId, boolean isEnrollChange, boolean isSaveDb) {
        return new BusinessCourseStore(courseId, userId, isSaveDb);
    }

    /** The kept course, for showing before the request answers. */
    public Observable<CourseVo> bind() {
        return query();
    }

    public Observable<CourseVo> network() {
        Observable<CourseVo> request = api().getCourse(mCourseId);
        // When mSaveDb is false, the request still runs but the disk copy stays as it was, so
        // bind() may show an older course.
        return mSaveDb ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        // Example key: "course_c1_u1". The request sends only the course id, but the key includes
        // the user so each user on a device has a separate copy.
        return "course_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected Type type() {
        return CourseVo.class;
    }
}
