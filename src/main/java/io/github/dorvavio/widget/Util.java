/*
 * Static helpers shared by the widget: a main-thread check used before every data change,
 * dp-to-pixel conversion for the default footer height, and names for adapter status codes for
 * logging.
 */
package io.github.dorvavio.widget;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nd.sdp.imapp.fix.Hack;

final class Util {

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static void assertMainThread() {
        // On a thread with no Looper, myLooper is null, so the check fails there too.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("only main thread allowed!!");
        }
    }

    static float dp2px(Context context, float dpVal) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The result scales dpVal by the display density, for example 60dp at density 3 gives 180
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, dm);
    }

    static String getStatusString(int status) {
        String str;
        switch (status) {
            case PAdapter.STATUS_EMPTY:
                str = "STATUS_EMPTY";
                break;
            case PAdapter.STATUS_ERROR:
                str = "STATUS_ERROR";
                break;
            case PAdapter.STATUS_LOADING:
                str = "STATUS_LOADING";
                break;
            case PAdapter.STATUS_NO_MORE:
                str = "STATUS_NO_MORE";
                break;
            case PAdapter.STATUS_REFRESH:
                str = "STATUS_REFRESH";
                break;
            // Any value other than the five PAdapter status constants throws.
            default:
                throw new IllegalArgumentException("illegal status");
        }
        return str;
    }

}
