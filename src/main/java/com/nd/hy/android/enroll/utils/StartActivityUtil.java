package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.enroll.activity.EnrollFormsActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.hy.android.enroll.model.UserEnroll;

/**
 * Opens the enrolment form and result pages.
 */
public final class StartActivityUtil {

    private StartActivityUtil() {
    }

    /** A new form of the unit to fill in. */
    public static void gotoEnrollForms(Context context, String unitId, int type) {
        // No enrolment and not view-only: the form opens empty and can be sent.
        context.startActivity(EnrollFormsActivity.intent(context, unitId, null, false, type));
    }

    /** The form of an enrolment: shown only, or to change and send again. */
    public static void gotoEnrollForms(Context context, String unitId, UserEnroll userEnroll,
                                       boolean isJustShow, int type) {
        context.startActivity(EnrollFormsActivity.intent(context, unitId, userEnroll, isJustShow, type));
    }

    public static void gotoEnrollResult(Context context, UserEnroll userEnroll, int type) {
        Intent intent = new Intent(context, EnrollResultActivity.class);
        // Put as Serializable, which UserEnroll and EnrollFormItem implement; the result page
        // reads it back under this key.
        intent.putExtra("key_user_enroll", userEnroll);
        // Carries the enrol or appointment type.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
