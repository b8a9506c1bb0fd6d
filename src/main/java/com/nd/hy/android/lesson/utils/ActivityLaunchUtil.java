package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens other components' pages from the player.
 */
public final class ActivityLaunchUtil {

    private static final String QA_CREATE_QUESTION = "cmp://com.nd.sdp.component.ele-qa/create_question";

    private ActivityLaunchUtil() {
    }

    /**
     * Opens the question page of the QA component for the resource, at the given second of the
     * video.
     */
    public static void launchQaActivity(Context context, PlatformCourseInfo courseInfo, PlatformResource resource,
                                        long seconds) {
        // The title is encoded since it may hold spaces or "&"; e.g. 95 seconds gives
        // "&position=95". Course info and resource must not be null.
        String url = QA_CREATE_QUESTION + "?custom_type=businesscourse_2"
                + "&custom_id=" + courseInfo.getCourseId()
                + "&resource_id=" + resource.getResourceId()
                + "&resource_name=" + Uri.encode(resource.getTitle())
                + "&position=" + seconds;
        AppFactory.instance().goPage(context, url);
    }
}
