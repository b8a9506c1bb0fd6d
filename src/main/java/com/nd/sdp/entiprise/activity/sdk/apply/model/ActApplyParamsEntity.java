package com.nd.sdp.entiprise.activity.sdk.apply.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Body of an application: the activity, the applicant and, when the activity asks for an
 * application form, the filled-in form.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActApplyParamsEntity {
    public String activity_id;
    public long uid;
    /**
     * Since this is an Object, a JSON tree goes out as nested JSON and a String as one JSON
     * string.
     */
    public Object apply_form_info;

    public void setActivity_id(String activityId) {
        this.activity_id = activityId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /** The form's fields as a JSON tree, or the form's text when it is no JSON. */
    public void setApply_form_info(Object applyFormInfo) {
        this.apply_form_info = applyFormInfo;
    }
}
