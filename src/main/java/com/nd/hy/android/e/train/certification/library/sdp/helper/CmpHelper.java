package com.nd.hy.android.e.train.certification.library.sdp.helper;

import android.content.Context;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

/**
 * Opens other components' pages from the training pages.
 */
public class CmpHelper {

    /** The feedback page about a train. */
    public static void toFeedback(Context context, String trainId, String trainTitle) {
        // The id and title are put in as they are, e.g. "t1" and "Java" give
        // {"resource_type":"train","resource_id":"t1","resource_name":"Java"}.
        String data = "{\"resource_type\":\"train\",\"resource_id\":\"%1$s\",\"resource_name\":\"%2$s\"}";
        TrainGoPageUtil.goPage(context, "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=train&data="
                + String.format(data, trainId, trainTitle));
    }
}
