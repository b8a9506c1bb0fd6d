package com.nd.ele.exercise.service;

import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.UserCourseTagStat;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/** The exercise server (exercise_api_host): the user's figures for a course's tag, and new exercise sessions. */
public interface ExerciseApi {

    /**
     * A null tag_type or tag_value is left out of the query.
     */
    @GET("/v1/users/{user_id}/courses/{course_id}/tag_stat")
    Observable<UserCourseTagStat> getUserCourseTagStat(@Path("user_id") long userId, @Path("course_id") String courseId,
                                                       @Query("tag_type") String tagType,
                                                       @Query("tag_value") String tagValue);

    /**
     * The map's keys go into the JSON as given. The snake_case naming policy applies to fields,
     * not to map keys.
     */
    @POST("/v1/exercise_sessions")
    Observable<ExerciseSession> createSession(@Body Map<String, Object> param);
}
