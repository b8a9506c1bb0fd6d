package com.nd.module_im.common.activity_skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class ChatPartialSkinUtils {

    private ChatPartialSkinUtils() {
    }

    /**
     * Goes through ContextCompat, so colours and drawables resolve the same way on every API
     * level.
     */
    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }

    public static Drawable getDrawable(Context context, int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
