package com.nd.sdf.activityui.for_rn;

/** Addresses of the activity's React Native pages. */
public class ActRnPageUrlUtil {
    /** The write-comment page of an activity. */
    public static String getWriteCommentPageUrl(String activityId) {
        // A null id gives an empty activityId. The id is appended as given, without encoding.
        return "react://com.nd.social.activity/writeComment?activityId=" + (activityId == null ? "" : activityId);
    }
}
