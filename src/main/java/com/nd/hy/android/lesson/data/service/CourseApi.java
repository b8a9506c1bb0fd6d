package com.nd.hy.android.lesson.data.service;

import com.nd.hy.android.lesson.core.model.resource.PanoramaResource;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.model.BreakExerciseResult;
import com.nd.hy.android.lesson.data.model.BusinessCourseExam;
import com.nd.hy.android.lesson.data.model.BusinessCoursePk;
import com.nd.hy.android.lesson.data.model.BusinessCourseStudyActivityVo;
import com.nd.hy.android.lesson.data.model.CourseActionRule;
import com.nd.hy.android.lesson.data.model.CourseCatalogVo;
import com.nd.hy.android.lesson.data.model.CourseDocTwoScreen;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeVo;
import com.nd.hy.android.lesson.data.model.CourseResourceVo;
import com.nd.hy.android.lesson.data.model.CourseUrl;
import com.nd.hy.android.lesson.data.model.CourseVR;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.Evaluation;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.model.OfflineCourseScreens;
import com.nd.hy.android.lesson.data.model.PagerContainer;
import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;
import com.nd.hy.android.lesson.data.model.SignPointData;
import com.nd.hy.android.lesson.data.model.UsableCoinCertificateStatus;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.model.UserResourceRecordVo;
import com.nd.hy.android.lesson.data.model.VideoExerciseInfo;
import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;

import java.util.List;
import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The e-learning servers' requests the lesson data layer makes.
 */
public interface CourseApi {

    @GET("/v1/business_courses/{course_id}")
    Observable<CourseVo> getCourse(@Path("course_id") String courseId);

    @GET("/v1/business_courses/{course_id}/catalogs")
    Observable<CourseCatalogVo> getCatalog(@Path("course_id") String courseId);

    @GET("/v1/business_courses/{course_id}/knowledges")
    Observable<List<CourseKnowledgeVo>> getKnowledges(@Path("course_id") String courseId);

    /**
     * Both ids are path parts, so neither may be null.
     */
    @GET("/v1/business_courses/{course_id}/lessons/{lesson_id}/resources")
    Observable<List<CourseResourceVo>> getLessonResources(@Path("course_id") String courseId,
                                                          @Path("lesson_id") String lessonId);

    /**
     * lesson_id is a query rather than a path part, so null drops it from the URL instead of
     * failing.
     */
    @GET("/v1/business_courses/{course_id}/knowledges/{knowledge_id}/resources")
    Observable<List<CourseKnowledgeResourceVo>> getKnowledgeResources(@Path("course_id") String courseId,
                                                                      @Path("knowledge_id") String knowledgeId,
                                                                      @Query("lesson_id") String lessonId);

    @GET("/v1/business_courses/{course_id}/pks")
    Observable<List<BusinessCoursePk>> getCoursePks(@Path("course_id") String courseId);

    @GET("/v1/business_courses/{course_id}/actions/study")
    Observable<CourseActionRule> getActionRule(@Path("course_id") String courseId);

    /**
     * needProgress is sent as the text true or false. resourceType is a plain int code, so a
     * mismatch with the server's codes is not caught here.
     */
    @GET("/v1/business_courses/{course_id}/videos/{video_id}")
    Observable<VideoInfoVo> getVideo(@Path("course_id") String courseId, @Path("video_id") String videoId,
                                     @Query("lesson_id") String lessonId, @Query("need_progress") boolean needProgress,
                                     @Query("resource_type") int resourceType);

    /**
     * quality and type are ints and are always sent. Unlike the string queries, they cannot be
     * left out by passing null.
     */
    @GET("/v1/business_courses/{course_id}/videos/{video_id}/urls")
    Observable<List<VideoUrlVo>> getVideoUrls(@Path("course_id") String courseId, @Path("video_id") String videoId,
                                              @Query("user_id") String userId, @Query("lesson_id") String lessonId,
                                              @Query("quality") int quality, @Query("type") int type);

    @GET("/v1/business_courses/{course_id}/videos/{video_id}/documents")
    Observable<CourseDocTwoScreen> getVideoDocument(@Path("course_id") String courseId, @Path("video_id") String videoId);

    @GET("/v1/business_courses/{course_id}/videos/{video_id}/exercises")
    Observable<VideoExerciseInfo> getVideoExercise(@Path("course_id") String courseId, @Path("video_id") String videoId);

    /**
     * The body map becomes the request body, so its values must suit the configured converter.
     */
    @POST("/v1/business_courses/{course_id}/videos/{video_id}/break_points/{point_id}/sessions")
    Observable<UserExamSession> createBreakSession(@Path("course_id") String courseId, @Path("video_id") String videoId,
                                                   @Path("point_id") String pointId, @Body Map<String, Object> body);

    /**
     * Sent as a POST with a body, so each new subscription posts the body again.
     */
    @POST("/v1/business_courses/{course_id}/videos/{video_id}/break_points/{point_id}/results")
    Observable<BreakExerciseResult> getBreakResult(@Path("course_id") String courseId, @Path("video_id") String videoId,
                                                   @Path("point_id") String pointId, @Body Map<String, Object> body);

    /**
     * As in getVideo, the boolean goes as text and the int resource type is always sent.
     */
    @GET("/v1/business_courses/{course_id}/documents/{document_id}")
    Observable<DocumentInfoVo> getDocument(@Path("course_id") String courseId, @Path("document_id") String documentId,
                                           @Query("need_progress") boolean needProgress,
                                           @Query("resource_type") int resourceType);

    @GET("/v1/business_courses/{course_id}/urls/{url_id}")
    Observable<CourseUrl> getUrl(@Path("course_id") String courseId, @Path("url_id") String urlId);

    @GET("/v1/business_courses/{course_id}/vrs/{vr_id}")
    Observable<CourseVR> getVR(@Path("course_id") String courseId, @Path("vr_id") String vrId);

    @GET("/v1/business_courses/{course_id}/panoramas/{resource_uuid}")
    Observable<PanoramaResource> getPanorama(@Path("course_id") String courseId,
                                             @Path("resource_uuid") String resourceUuid);

    /**
     * offset counts items, not pages: with limit 10, the third page starts at offset 20.
     */
    @GET("/v1/business_courses/{course_id}/exams")
    Observable<BusinessCourseExam> getExams(@Path("course_id") String courseId, @Query("offset") int offset,
                                            @Query("limit") int limit);

    /**
     * Same offset and limit paging; the answer's total spans all pages.
     */
    @GET("/v1/business_courses/{course_id}/users")
    Observable<PagerResultCourseUserVo> getUsers(@Path("course_id") String courseId, @Query("offset") int offset,
                                                 @Query("limit") int limit);

    /**
     * The list of user ids is the whole request body.
     */
    @POST("/v1/business_courses/{course_id}/users/actions/batch_enroll")
    Observable<List<BatchResultVoBusinessCourseUserVo>> enroll(@Path("course_id") String courseId,
                                                               @Body List<String> userIds);

    /**
     * Returns the raw Response, whose body is not converted. A non-2xx status still arrives
     * through onError as a RetrofitError.
     */
    @PUT("/v1/business_courses/{course_id}/users/{user_id}/actions/quit")
    Observable<Response> quit(@Path("course_id") String courseId, @Path("user_id") String userId,
                              @Body Map<String, Object> body);

    @GET("/v1/business_courses/{course_id}/users/{user_id}/latest_resource")
    Observable<UserResourceRecordVo> getLatestResource(@Path("course_id") String courseId,
                                                       @Path("user_id") String userId);

    /**
     * chapter_id is a path part, so it must not be null.
     */
    @GET("/v1/business_courses/{course_id}/chapters/{chapter_id}/usable_coin_certificate")
    Observable<UsableCoinCertificateStatus> getUsableCoin(@Path("course_id") String courseId,
                                                          @Path("chapter_id") String chapterId);

    /**
     * lessonId and knowledgeId are each dropped from the URL when null, so either may be left out.
     */
    @GET("/v1/business_courses/{course_id}/evaluations/{resource_id}")
    Observable<Evaluation> getEvaluation(@Path("course_id") String courseId, @Path("resource_id") String resourceId,
                                         @Query("lesson_id") String lessonId, @Query("knowledge_id") String knowledgeId);

    /**
     * latestAnswerTime is a Long, so null omits it, while the int resourceType is always sent.
     */
    @GET("/v1/business_courses/{course_id}/study_activities/{resource_id}")
    Observable<BusinessCourseStudyActivityVo> getStudyActivity(@Path("course_id") String courseId,
                                                              @Path("resource_id") String resourceId,
                                                              @Query("resource_type") int resourceType,
                                                              @Query("lesson_id") String lessonId,
                                                              @Query("latest_answer_time") Long latestAnswerTime,
                                                              @Query("user_id") String userId);

    /**
     * Served under offline_courses, not business_courses.
     */
    @GET("/v1/offline_courses/{course_id}")
    Observable<OfflineCourseInfo> getOfflineCourse(@Path("course_id") String courseId);

    /**
     * Paged like getExams. It returns one page with the overall total.
     */
    @GET("/v1/offline_courses/{course_id}/rooms")
    Observable<OfflineCourseScreens> getOfflineRooms(@Path("course_id") String courseId, @Query("offset") int offset,
                                                     @Query("limit") int limit);

    /* attendance gateway */

    @GET("/v1/room_sign_configs/{config_id}/sign_points")
    Observable<List<SignPointData>> getSignPoints(@Path("config_id") String configId);

    /* exam server */

    @POST("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSession> createExamSession(@Path("exam_id") String examId, @Body Map<String, Object> body);

    /**
     * The answer is a PagerContainer, but this call takes no offset or limit, so only the page the
     * server picks comes back. A null userId is dropped from the URL.
     */
    @GET("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<PagerContainer<UserExamSession>> getExamSessions(@Path("exam_id") String examId,
                                                                @Query("user_id") String userId);

    /* progress server */

    @POST("/v1/business_courses/{course_id}/resources/{resource_id}/progress")
    Observable<Response> uploadProgress(@Path("course_id") String courseId, @Path("resource_id") String resourceId,
                                        @Body Map<String, Object> body);
}
