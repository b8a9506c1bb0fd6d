package com.nd.module_im.im.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads the chat theme: the resource that a theme attribute points at.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The resource id the context's theme gives the attribute, 0 when the theme sets none. */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, references are followed to the final value.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // This is 0 when the attribute holds a plain value rather than a resource.
        return value.resourceId;
    }
}
