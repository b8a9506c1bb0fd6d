package com.nd.sdf.activityui.apply;

import android.util.Log;

import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdp.entiprise.activity.sdk.utils.ActJsonParcel;

import java.io.IOException;

/**
 * What the application form's page calls: ActCommonWebView hands it the form that the page's
 * prompt("doSubmitApplyFrame", ...) submits, and it posts the application with that form.
 */
public class ActActivityJsInterface {
    private static final String TAG = "ActActivityJsInterface";

    private final String mActivityId;
    private final ActApplyPresenter mPresenter;

    public ActActivityJsInterface(String activityId, ActApplyPresenter presenter) {
        mActivityId = activityId;
        mPresenter = presenter;
    }

    /**
     * The form's fields come as JSON text (submit.js writes them so); text that is no JSON is
     * sent as it is.
     */
    public void doSubmitApplyFrame(String formData) {
        ActApplyParamsEntity params = new ActApplyParamsEntity();
        params.setActivity_id(mActivityId);
        params.setUid(ActUserUtil.getUid());
        try {
            params.setApply_form_info(ActJsonParcel.MAPPER.readTree(formData));
        } catch (IOException e) {
            Log.w(TAG, "the form is no JSON: " + formData, e);
            params.setApply_form_info(formData);
        }
        mPresenter.postApply(params);
    }
}
