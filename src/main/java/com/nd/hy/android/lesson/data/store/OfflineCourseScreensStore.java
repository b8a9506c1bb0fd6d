package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * The sessions (rooms) of an offline course, page by page; the first page is kept per course and user.
 */
public class OfflineCourseScreensStore extends BaseCourseStore<OfflineCourseScreens> {
    private final String mCourseId;
    private final String mUserId;

    private OfflineCourseScreensStore(String courseId, String userId) {
        mCourseId = courseId;
        mUserId = userId;
    }

    public static OfflineCourseScreensStore get(String courseId, String userId) {
        return new OfflineCourseScreensStore(courseId, userId);
    }

    /** One page from the server; the first page is kept. */
    public Observable<OfflineCourseScreens> network(int offset, int limit) {
        Observable<OfflineCourseScreens> request = api().getOfflineRooms(mCourseId, offset, limit);
        // Only offset 0 is kept, so the disk copy always holds the first page and never a later
        // one.
        return offset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        // Example key: "rooms_c1_u1", one copy per course and user.
        return "rooms_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected Type type() {
        return OfflineCourseScreens.class;
    }
}
