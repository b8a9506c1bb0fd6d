package com.nd.ele.android.exp.period.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;

/**
 * Pages of other components that the exam pages open: the enroll page of an exam, and the wrong
 * question list of an online exam; and the share sheet of a result.
 */
public class GoPageHelper {

    private static final String ENROLL_PAGE = "cmp://com.nd.sdp.component.elearn-enroll/enroll";
    private static final String WQ_ONLINE_EXAM_LIST_PAGE =
            "cmp://com.nd.sdp.component.elearning-exam-player/wq_online_exam_list";

    /** The result pages hand this request's result on to the app (event_authorize_callback). */
    public static final int SHARE_REQUEST_CODE = 5668;

    private GoPageHelper() {
    }

    public static void goPageToEnroll(Context context, String unitId, String type) {
        // Only the unit id is encoded; the type goes into the query as given, so it must need no
        // escaping.
        ExpGoPageHelper.goPage(context, ENROLL_PAGE + "?unit_id=" + Uri.encode(unitId) + "&type=" + type);
    }

    public static void toWqOnlineExamList(Context context, String examName, String onlineExamId) {
        ExpGoPageHelper.goPage(context, WQ_ONLINE_EXAM_LIST_PAGE + "?exam_name=" + Uri.encode(examName)
                + "&online_exam_id=" + Uri.encode(onlineExamId));
    }

    public static void share(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser's heading to the platform.
        Intent chooser = Intent.createChooser(send, null);
        // Only an activity can start for a result; its result then comes back under
        // SHARE_REQUEST_CODE.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(chooser, SHARE_REQUEST_CODE);
        } else {
            // A context that is not an activity needs a new task to start one, and no result comes
            // back.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
