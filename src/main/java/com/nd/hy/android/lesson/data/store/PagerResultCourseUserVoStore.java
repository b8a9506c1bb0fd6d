package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * The classmates of a course, page by page; the first page is kept per course and user.
 */
public class PagerResultCourseUserVoStore extends BaseCourseStore<PagerResultCourseUserVo> {
    private final String mCourseId;
    private final String mUserId;
    private final boolean mSave;

    private PagerResultCourseUserVoStore(String courseId, String userId, boolean save) {
        mCourseId = courseId;
        mUserId = userId;
        mSave = save;
    }

    /**
     * @param save whether the first page is kept
     */
    public static PagerResultCourseUserVoStore get(String courseId, String userId, boolean save) {
        return new PagerResultCourseUserVoStore(courseId, userId, save);
    }

    public Observable<PagerResultCourseUserVo> network(int offset, int limit) {
        Observable<PagerResultCourseUserVo> request = api().getUsers(mCourseId, offset, limit);
        // && binds tighter than ?:, so the answer is kept only when saving is asked for and the
        // page starts at offset 0.
        return mSave && offset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        // Example key: "users_c1_u1", one copy per course and user.
        return "users_" + mCourseId + "_" + mUserId;
    }

    @Override
    protected Type type() {
        return PagerResultCourseUserVo.class;
    }
}
