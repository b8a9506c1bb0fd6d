// Stand-in for the popup module's NDToastManager (outside code): shows toasts on the main thread.
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class NDToastManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NDToastManager() {
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int textRes) {
        showToast(context, textRes, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int textRes, int duration) {
        if (context != null) {
            showToast(context, context.getText(textRes), duration);
        }
    }

    public static void showToast(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
