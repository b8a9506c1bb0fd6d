package nd.sdp.elearning.studytasks.request;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The task service: the user's tasks of a status (0 underway, 1 completed), a page at a time.
 */
public interface ClientApi {

    @GET("/v1/user_tasks")
    Observable<PagerResultUserTaskVo> getUserTasks(@Query("status") int status, @Query("offset") int offset,
                                                   @Query("limit") int limit);
}
