package com.nd.sdp.android.ele.study.plan.player.service;

import com.nd.sdp.android.ele.study.plan.player.model.CsSessionVo;
import com.nd.sdp.android.ele.study.plan.player.model.CustomActivityProgressBody;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import rx.Observable;

/**
 * The resource activity server (activity_host): where a custom activity's attachment is stored,
 * and completing a custom activity's session.
 */
public interface ActivityApi {

    /**
     * Asks where an attachment may be stored; this comes before the attachment is uploaded.
     */
    @GET("/v1/cs_sessions")
    Observable<CsSessionVo> getCsSession();

    /**
     * The session id is the custom activity's progress session. The answer is read as text.
     */
    @PUT("/v1/custom_sessions/{session_id}/progress")
    Observable<String> uploadCustomActivity(@Path("session_id") String sessionId, @Body CustomActivityProgressBody body);
}
