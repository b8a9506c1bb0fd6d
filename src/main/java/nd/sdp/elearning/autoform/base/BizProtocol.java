package nd.sdp.elearning.autoform.base;

import nd.sdp.elearning.autoform.model.Form;
import nd.sdp.elearning.autoform.model.FormData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The form service: a form's fields, and the values of a filled form.
 */
public interface BizProtocol {

    /**
     * The paths are relative to the host from AppConfig, which as Retrofit's base URL has to end
     * with "/".
     */
    @GET("forms/{form_id}")
    Observable<Form> getForm(@Path("form_id") String formId);

    @POST("forms/{form_id}/data")
    Observable<FormData> submit(@Path("form_id") String formId, @Body FormData data);
}
