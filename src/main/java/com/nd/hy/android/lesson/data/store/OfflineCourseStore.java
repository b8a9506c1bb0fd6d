package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * An offline course's session rules, kept per course.
 */
public class OfflineCourseStore extends BaseCourseStore<OfflineCourseInfo> {
    private final String mCourseId;

    private OfflineCourseStore(String courseId) {
        mCourseId = courseId;
    }

    public static OfflineCourseStore get(String courseId) {
        return new OfflineCourseStore(courseId);
    }

    public Observable<OfflineCourseInfo> network() {
        // Every answer is kept.
        return keep(api().getOfflineCourse(mCourseId));
    }

    @Override
    protected String cacheKey() {
        // Example key: "offline_c1". There is no user in the key, so all users on a device share
        // one copy per course.
        return "offline_" + mCourseId;
    }

    @Override
    protected Type type() {
        return OfflineCourseInfo.class;
    }
}
