package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BusinessCourseExam;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * The exams of a course, page by page; the first page is kept per course and user.
 */
public class CourseExamStore extends BaseCourseStore<BusinessCourseExam> {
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
    public Observable<BusinessCourseExam> network(int offset, int limit) {
        Observable<BusinessCourseExam> request = api().getExams(mCourseId, offset, limit);
        // Only offset 0 is kept, so the disk copy always starts at the top of the list and a later
        // page never overwrites it.
        return offset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        // Example key: "exams_c1_u1", one copy per course and user.
        return "exams_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected Type type() {
        return BusinessCourseExam.class;
    }
}
