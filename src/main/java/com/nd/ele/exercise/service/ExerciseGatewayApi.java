package com.nd.ele.exercise.service;

import com.nd.ele.exercise.model.CourseCatalog;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/** The exercise gateway (exercise_gateway_host): a course's exercise catalogue, the course as its root. */
public interface ExerciseGatewayApi {

    /**
     * One call returns the whole catalogue tree, with the course itself as its root.
     */
    @GET("/v1/courses/{course_id}/exercise_catalogs")
    Observable<CourseCatalog> getCourseCatalog(@Path("course_id") String courseId);
}
