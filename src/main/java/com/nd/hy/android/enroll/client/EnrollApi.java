package com.nd.hy.android.enroll.client;

import com.nd.hy.android.enroll.model.Enroll;
import com.nd.hy.android.enroll.model.EnrollEntranceInfo;
import com.nd.hy.android.enroll.model.EnrollVoucherSettingVo;
import com.nd.hy.android.enroll.model.UcUserEnrollVoucherVo;
import com.nd.hy.android.enroll.model.UserEnroll;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import rx.Observable;

/**
 * The enrolment server's requests.
 */
public interface EnrollApi {

    /**
     * Both clients implement this whole interface. getProject is meant for the gateway client and
     * the rest for the enrolment server. Error answers reach the caller as
     * InternalServerException.
     */
    @GET("/v1/units/{unit_id}/enroll_entrance")
    Observable<EnrollEntranceInfo> getEntranceInfo(@Path("unit_id") String unitId);

    /**
     * These are the unit's enrolment settings, whose form items make an empty form.
     */
    @GET("/v1/units/{unit_id}/enroll")
    Observable<Enroll> getEnroll(@Path("unit_id") String unitId);

    /** The current user's latest enrolment; an empty answer when there is none. */
    @GET("/v1/units/{unit_id}/user_enrolls/latest")
    Observable<Response> getLatestUserEnroll(@Path("unit_id") String unitId);

    /** A user's latest enrolment (the voucher's holder); an empty answer when there is none. */
    @GET("/v1/units/{unit_id}/users/{user_id}/user_enrolls/latest")
    Observable<Response> getLatestUserEnroll(@Path("unit_id") String unitId, @Path("user_id") long userId);

    /** Enrols the current user, with the form's answers ({"form": {item id: answer}}). */
    @POST("/v1/units/{unit_id}/user_enrolls")
    Observable<UserEnroll> enroll(@Path("unit_id") String unitId, @Body Map<String, Object> body);

    /**
     * This is the unit's voucher setting.
     */
    @GET("/v1/units/{unit_id}/voucher_setting")
    Observable<EnrollVoucherSettingVo> getVoucherSetting(@Path("unit_id") String unitId);

    /**
     * user_id is the numeric id of the voucher's holder.
     */
    @GET("/v1/units/{unit_id}/users/{user_id}/enroll_voucher")
    Observable<UcUserEnrollVoucherVo> getUserVoucher(@Path("unit_id") String unitId,
                                                     @Path("user_id") long userId);

    /** A project of the gateway, e.g. its "domain". */
    @GET("/v1/projects/{project_id}")
    Observable<Map> getProject(@Path("project_id") String projectId);
}
