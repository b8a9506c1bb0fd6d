package com.nd.qrcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Static helpers around the app factory and contexts.
 */
public final class AppContextHelper {

    /**
     * The app's id from the app factory's environment ("appid"); "" when not set.
     */
    public static String getAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    /**
     * True when one of the given components is in the app.
     */
    public static boolean isComponentValid(String[] componentIds) {
        // A null or empty array gives false. The first present id is enough.
        if (componentIds != null) {
            for (String id : componentIds) {
                if (AppFactory.instance().componentExist(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The activity behind the context, unwrapping context wrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        Context current = context;
        // Walks base contexts until an Activity. A context that is not a wrapper ends the walk
        // with null.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * The drawable's bitmap, or the drawable drawn at its own size; null for no drawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap, so it is shared with the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the bitmap is at least 1x1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
