package com.nd.hy.android.lesson;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Sets up the hermes frame's application context that the lesson pages read their strings and
 * colours through, and lets it go when the component ends.
 */
public final class CourseHermesAppHelper {

    private CourseHermesAppHelper() {
    }

    public static void initBuild(Context context) {
        // Must run before lesson pages read strings or colours through the frame.
        AppContextUtil.init(context);
    }

    public static void recycle() {
        // Called when the component ends; the frame gets null in place of the context.
        AppContextUtil.init(null);
    }
}
