package com.nd.sdp.android.ele.study.plan.player.service;

import com.nd.sdp.android.ele.study.plan.player.model.ActivityInfo;
import com.nd.sdp.android.ele.study.plan.player.model.ActivityVo;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The learning activity server (gateway_host): an activity, and a user's state in it.
 */
public interface LearningActivityApi {

    @GET("/v1/activities/{activity_id}")
    Observable<ActivityVo> getActivityVo(@Path("activity_id") String activityId);

    /**
     * Overloads the one-argument call. This one returns the user's state in the activity, not the
     * activity itself.
     */
    @GET("/v1/activities/{activity_id}/users/{user_id}")
    Observable<ActivityInfo> getActivityVo(@Path("activity_id") String activityId, @Path("user_id") long userId);
}
