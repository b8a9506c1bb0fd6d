package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.ServerTime;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The answer server (examplayer_answerApiHost): a session's paper answering, its answers and the
 * server's time. A user paper answer is keyed by its session's id.
 */
public interface AnswerApi {

    /**
     * POST with no body, so the path id is the whole input.
     */
    @POST("/v1/user_paper_answers/{id}/actions/start")
    Observable<UserPaperAnswer> startPaper(@Path("id") String userPaperAnswerId);

    /** {@code mac}: the signature of the answers, sent as the X-Answer-Mac header. */
    @PUT("/v1/user_paper_answers/{id}/user_answers")
    Observable<List<UserAnswerInfo>> submitAnswers(@Path("id") String userPaperAnswerId, @Header("X-Answer-Mac") String mac,
                                                   @Body List<UserAnswerBody> userAnswerBodys);

    /**
     * No body: this request carries no answers, which go only through submitAnswers.
     */
    @POST("/v1/user_paper_answers/{id}/actions/submit")
    Observable<UserPaperAnswer> submitPaper(@Path("id") String userPaperAnswerId);

    /** Blocks until the server answers. */
    @GET("/v1/server/time")
    ServerTime getServerTime();

    /**
     * The path takes a session id, the same value the other paths call the user paper answer id.
     */
    @GET("/v1/user_paper_answers/{id}")
    Observable<UserPaperAnswer> getUserPaperAnswer(@Path("id") String sessionId);

    /** {@code filter}, e.g. "session_id eq X"; {@code result} "pager" gives items and count. */
    @GET("/v1/user_answers")
    Observable<PagerContainer<UserAnswerInfo>> getUserAnswerInfoList(@Query("$filter") String filter, @Query("$offset") int offset,
                                                                     @Query("$limit") int limit, @Query("$order") String order,
                                                                     @Query("$result") String result);
}
