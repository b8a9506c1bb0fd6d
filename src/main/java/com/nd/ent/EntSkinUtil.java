package com.nd.ent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** Reads skin resources (colours, drawables) for the current theme. */
public class EntSkinUtil {
    public static Drawable getDrawable(Context context, int resId) {
        // ContextCompat picks the call that suits the running API level.
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
