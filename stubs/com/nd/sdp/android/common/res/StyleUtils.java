package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

/**
 * Stand-in for the common resource library's StyleUtils, which is outside code: finds the
 * activity behind (possibly wrapped) contexts and makes themed contexts.
 */
public final class StyleUtils {

    private StyleUtils() {
    }

    /** The activity found by unwrapping ContextWrappers, or null. */
    public static Activity contextWrapperToActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    /** Same as {@link #contextWrapperToActivity(Context)}; theme wrappers are context wrappers too. */
    public static Activity contextThemeWrapperToActivity(Context context) {
        return contextWrapperToActivity(context);
    }

    /** The context with the given theme applied on top. */
    public static Context getThemeContext(Context context, int themeRes) {
        return new ContextThemeWrapper(context, themeRes);
    }
}
