package com.nd.sdp.android.ele.study.plan.player.service;

import com.nd.sdp.android.ele.study.plan.player.model.DocumentVo;
import com.nd.sdp.android.ele.study.plan.player.model.VideoUrlVo;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The resource play server (resplay_host): a video's play addresses, a document's files.
 */
public interface ResourceApi {

    /**
     * The id is a video activity's activity_target_id.
     */
    @GET("/v1/videos/{video_id}/urls")
    Observable<VideoUrlVo> getVideoUrl(@Path("video_id") String videoId);

    /**
     * The id is a document activity's activity_target_id.
     */
    @GET("/v1/documents/{document_id}")
    Observable<DocumentVo> getDocument(@Path("document_id") String documentId);
}
