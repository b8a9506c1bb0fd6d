package com.nd.ele.android.exp.data.service.api;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.UserExamSession;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The exam server (examplayer_ExamApiHost): sessions of an exam, papers and their questions.
 */
public interface ExamApi {

    /** {@code strategy}: the paper to play, or an empty object for the exam's own choice. */
    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createUserExamSession(@Path("exam_id") String examId, @Body Object strategy);

    /**
     * Paths begin with "/" and getHost strips one trailing slash from the host, so the two join
     * without a double slash.
     */
    @GET("/v1/papers/{paper_id}")
    Observable<Paper> getPaper(@Path("paper_id") String paperId);

    /** {@code questionIds}: the ids joined with commas. */
    @GET("/v1/questions")
    Observable<List<Question>> getQuestions(@Query("ids") String questionIds);
}
