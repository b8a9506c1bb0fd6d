package com.nd.sdp.android.ele.study.plan.player.service;

import com.nd.sdp.android.ele.study.plan.player.model.UserDocumentVo;
import com.nd.sdp.android.ele.study.plan.player.model.UserVideoVo;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import rx.Observable;

/**
 * The progress server (progress_host): makes the session that a video or document is studied in,
 * in a context such as "activity:42".
 */
public interface ProgressApi {

    /**
     * Form-encoded. context_id names where the video is studied, such as "activity:42".
     */
    @FormUrlEncoded
    @POST("/v1/user_videos")
    Observable<UserVideoVo> createVideoSession(@Field("video_id") String videoId, @Field("context_id") String contextId);

    /**
     * Same form as createVideoSession, for a document.
     */
    @FormUrlEncoded
    @POST("/v1/user_documents")
    Observable<UserDocumentVo> createDocumentSession(@Field("document_id") String documentId,
                                                     @Field("context_id") String contextId);
}
