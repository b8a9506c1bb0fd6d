package com.nd.hy.android.lesson.data.store;

import com.google.gson.reflect.TypeToken;
import com.nd.hy.android.lesson.data.EleCourseClient;
import com.nd.hy.android.lesson.data.model.SignPointData;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/**
 * The sign-in and sign-out points of a session's sign configuration, from the attendance
 * gateway, kept per configuration and user.
 */
public class SignPointListStore extends BaseCourseStore<List<SignPointData>> {
    private final String mConfigId;
    private final String mUserId;

    private SignPointListStore(String configId, String userId) {
        mConfigId = configId;
        mUserId = userId;
    }

    public static SignPointListStore get(String roomSignConfigId, String userId) {
        return new SignPointListStore(roomSignConfigId, userId);
    }

    public Observable<List<SignPointData>> network() {
        // These points come from the gateway API, not the course API, but are kept in the same
        // way.
        return keep(EleCourseClient.getInstance().getGatewayApi().getSignPoints(mConfigId));
    }

    @Override
    protected String cacheKey() {
        return "sign_points_" + mConfigId + "_" + mUserId;
    }

    @Override
    protected Type type() {
        // TypeToken keeps the element type. With List.class alone, Gson would read each item back
        // as a map instead of a SignPointData.
        return new TypeToken<List<SignPointData>>() {
        }.getType();
    }
}
