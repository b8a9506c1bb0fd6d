/*
 * Shows a short text message as a toast through one shared Toast, built lazily from the
 * application context that AppFactory holds. Every show overload fills in defaults and funnels
 * into the CharSequence form. The resource-id forms resolve their string first. The full form
 * drops empty text, reuses the cached Toast, turns a non-zero offset into pixels through
 * DisplayUtil, and shows the toast, so repeated calls update one object instead of building a new
 * toast each time.
 */
package com.nd.sdp.donate.util;

import android.view.Gravity;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtil {

    /**
     * Shared toast for every call; once set it is never cleared, so it lives for the rest of the
     * process.
     */
    private static Toast mToast;

    public ToastUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the cached toast, creating it with empty text on first use; returns null while
     * AppFactory has no application context yet, and show then does nothing.
     */
    private static Toast createToast() {

        if (mToast != null) {
            return mToast;
        }

        if (AppFactory.instance().getApplicationContext() != null) {
            mToast = Toast.makeText(AppFactory.instance().getApplicationContext(), "",
                    Toast.LENGTH_SHORT);
            return mToast;
        }

        return null;
    }

    /**
     * Shorter overloads default to LENGTH_SHORT, Gravity.BOTTOM and an offset of 10, passed on
     * through the int form that takes all four values.
     */
    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int duration) {
        show(resId, duration, Gravity.BOTTOM, 10);
    }

    public static void show(CharSequence text, int duration) {
        show(text, duration, Gravity.BOTTOM, 10);
    }

    public static void show(int resId, int gravity, int offsetY) {
        show(resId, Toast.LENGTH_SHORT, gravity, offsetY);
    }

    public static void show(CharSequence text, int gravity, int offsetY) {
        show(text, Toast.LENGTH_SHORT, gravity, offsetY);
    }

    public static void show(int resId, int duration, int gravity, int offsetY) {
        // Without an application context the resource id cannot be resolved, so the call is
        // silently dropped.
        if (AppFactory.instance().getApplicationContext() != null) {
            String text;
            text = AppFactory.instance().getApplicationContext().getString(resId);
            show(text, duration, gravity, offsetY);
        }
    }

    public static void show(CharSequence text, int duration, int gravity,
            int offsetY) {
        // Null or empty text returns before the toast is created, so a blank toast never appears.
        if (text == null || text.length() <= 0) {
            return;
        }

        Toast toast = createToast();
        if (toast == null) {
            return;
        }

        toast.setText(text);
        toast.setDuration(duration);
        // A zero offset is used as is; any other value first passes through DisplayUtil.dip2px
        // with the application context.
        if (offsetY != 0) {
            offsetY = DisplayUtil.dip2px(
                    AppFactory.instance().getApplicationContext(),
                    offsetY);
            // CENTER_HORIZONTAL is OR-ed into the caller's gravity, so the default BOTTOM gives a
            // bottom-centred toast and TOP gives top-centred.
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        } else {
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        toast.show();
    }
}
