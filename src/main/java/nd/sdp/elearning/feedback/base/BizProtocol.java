package nd.sdp.elearning.feedback.base;

import nd.sdp.elearning.feedback.model.FeedbackTemplate;

import retrofit2.http.GET;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The feedback service: a feedback template by its id or by its code.
 */
public interface BizProtocol {

    @GET("feedback_templates/{id}")
    Observable<FeedbackTemplate> getFeedBack(@Path("id") String id);

    @GET("feedback_templates/codes/{code}")
    Observable<FeedbackTemplate> getFeedBackByCode(@Path("code") String code);
}
