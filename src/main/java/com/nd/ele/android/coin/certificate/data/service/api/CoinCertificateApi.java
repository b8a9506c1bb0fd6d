package com.nd.ele.android.coin.certificate.data.service.api;

import com.nd.ele.android.coin.certificate.data.model.CoinCertificate;
import com.nd.ele.android.coin.certificate.data.model.CoinCertificateList;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/** The coin certificate server (the component's ecoupon_host). */
public interface CoinCertificateApi {

    /** The user's certificates that can unlock the object (a train, course or chapter). */
    @GET("/v1/coin_certificates/available")
    Observable<CoinCertificateList> getAvailableCoinCertificates(@Query("object_id") String objectId,
                                                                 @Query("object_type") String objectType);

    /** All the user's certificates. */
    @GET("/v1/coin_certificates/mine")
    Observable<CoinCertificateList> getMyCoinCertificates();

    /** Uses the certificate to unlock the object named in the body (object_id, object_type, object_name). */
    @POST("/v1/coin_certificates/{certificate_id}/use")
    Observable<CoinCertificate> useCoinCertificate(@Path("certificate_id") String certificateId,
                                                   @Body Map<String, String> object);
}
