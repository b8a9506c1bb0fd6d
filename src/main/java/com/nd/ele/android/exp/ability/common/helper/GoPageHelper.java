package com.nd.ele.android.exp.ability.common.helper;

import android.content.Context;
import android.net.Uri;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;

/**
 * Pages of other components that the ability exam pages open: the exam's enroll page.
 */
public class GoPageHelper {

    private static final String ENROLL_PAGE = "cmp://com.nd.sdp.component.elearn-enroll/enroll";

    private GoPageHelper() {
    }

    /**
     * unitId is URI-encoded so that an '&', '=' or '#' in it cannot break the enroll page's query.
     */
    public static void goPageToEnroll(Context context, String unitId, String type) {
        ExpGoPageHelper.goPage(context, ENROLL_PAGE + "?unit_id=" + Uri.encode(unitId) + "&type=" + type);
    }
}
