package com.nd.sdp.android.common.res.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.nd.android.skin.Skin;
import com.nd.android.skin.loader.SkinContext;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Stand-in for the common resource library's CommonSkinUtils, which is outside code: reads a
 * drawable or colour from the skin in use, matching the app resource by type and name; the app's
 * own resource is used when the skin has no such entry.
 */
public final class CommonSkinUtils {

    private static volatile Context appContext;

    private CommonSkinUtils() {
    }

    /** Remembers the application context used by the context-less getters. */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Drawable getDrawable(int resId) {
        Context c = appContext;
        return getDrawable(c != null ? c : AppContextUtils.getContext(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        int skinId = skinId(context, resId);
        if (skinId != 0) {
            return Skin.createSkinContext(context).getResources().getDrawable(skinId, null);
        }
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    public static int getColor(int resId) {
        Context c = appContext;
        return getColor(c != null ? c : AppContextUtils.getContext(), resId);
    }

    public static int getColor(Activity activity, int resId) {
        return getColor((Context) activity, resId);
    }

    public static int getColor(Context context, int resId) {
        int skinId = skinId(context, resId);
        if (skinId != 0) {
            return Skin.createSkinContext(context).getResources().getColor(skinId, null);
        }
        return context.getResources().getColor(resId, context.getTheme());
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        int skinId = skinId(context, resId);
        if (skinId != 0) {
            return Skin.createSkinContext(context).getResources().getColorStateList(skinId, null);
        }
        return context.getResources().getColorStateList(resId, context.getTheme());
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        int skinId = skinId(context, resId);
        if (skinId != 0) {
            return Skin.createSkinContext(context).getResources().getDimensionPixelSize(skinId);
        }
        return context.getResources().getDimensionPixelSize(resId);
    }

    /** Id of the same-named resource in the loaded skin, or 0 when there is no skin or no match. */
    private static int skinId(Context context, int resId) {
        SkinContext skin = Skin.createSkinContext(context);
        if (skin.isOriginal()) {
            return 0;
        }
        Resources app = context.getResources();
        try {
            return skin.getResources().getIdentifier(app.getResourceEntryName(resId),
                    app.getResourceTypeName(resId), skin.getSkinPackage());
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
