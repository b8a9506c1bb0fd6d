package com.nd.sdf.activityui.utils;

import android.content.Context;

/** The application context, set by the component once the app has started. */
public class ApplicationVariable {
    public static class INSTANCE {
        /**
         * Null until the component sets it, so reading it earlier gives null.
         */
        public static Context applicationContext;
    }
}
