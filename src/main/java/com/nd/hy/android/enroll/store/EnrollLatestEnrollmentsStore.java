package com.nd.hy.android.enroll.store;

import com.nd.hy.android.enroll.depend.EnrollDataManagerComponent;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.lesson.data.EleCourseClient;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * The latest enrolment in a unit of the current user (or of a given user): null when there is
 * none (an empty answer).
 */
public class EnrollLatestEnrollmentsStore extends BaseEnrollStore {
    /**
     * Marks "no user id given" and picks the request that sends no user id.
     */
    private static final long CURRENT_USER = -1;
    private final String mUnitId;
    private final long mUserId;

    private EnrollLatestEnrollmentsStore(String unitId, long userId) {
        mUnitId = unitId;
        mUserId = userId;
    }

    public static EnrollLatestEnrollmentsStore get(String unitId) {
        return new EnrollLatestEnrollmentsStore(unitId, CURRENT_USER);
    }

    public static EnrollLatestEnrollmentsStore get(String unitId, long userId) {
        return new EnrollLatestEnrollmentsStore(unitId, userId);
    }

    public Observable<UserEnroll> network() {
        // The current-user request carries no user id at all.
        Observable<Response> request = mUserId == CURRENT_USER ? api().getLatestUserEnroll(mUnitId)
                : api().getLatestUserEnroll(mUnitId, mUserId);
        return request.map(new Func1<Response, UserEnroll>() {
            @Override
            public UserEnroll call(Response response) {
                // Trimmed, so a blank or whitespace-only body counts as no enrolment.
                String body = EleCourseClient.text(response).trim();
                if (body.isEmpty()) {
                    // Emitted as a null item, which RxJava 1 allows; subscribers must handle null.
                    return null;
                }
                return EnrollDataManagerComponent.Instance.get().gson().fromJson(body, UserEnroll.class);
            }
        });
    }
}
