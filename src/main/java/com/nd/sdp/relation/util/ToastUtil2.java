/*
 * Keeps a single shared toast and hides it one second after the most recent call. A call made
 * while the toast is showing replaces its text and restarts the timer instead of stacking a new
 * toast. All of this state is static and shared by every caller.
 */
package com.nd.sdp.relation.util;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class ToastUtil2 {
    private static Toast toast;
    /**
     * This Handler is created when the class loads and is bound to the Looper of that thread.
     */
    private static Handler handler = new Handler();
    private static Runnable hideToastRunnable = new Runnable() {
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    /**
     * 显示toast，1秒后自动取消
     */
    private static synchronized void displayToast(Context context, String text, int duration) {
        // Removing the pending hide restarts the one-second timer. Example: calls at 0 ms and 600
        // ms leave the toast up until 1600 ms.
        handler.removeCallbacks(hideToastRunnable);
        if (toast == null) {
            // LENGTH_LONG is passed, but the hide runnable cancels the toast after 1000 ms, first.
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
            toast.show();
        } else {
            toast.setText(text);
        }
        handler.postDelayed(hideToastRunnable, 1000);
    }

    public static void showToast(Context context, @NonNull String text) {
        displayToast(context.getApplicationContext(), text, Toast.LENGTH_LONG);
    }

    public static void showToastRes(Context context, int resId) {
        String text = context.getApplicationContext()
                             .getResources()
                             .getString(resId);
        displayToast(context.getApplicationContext(), text, Toast.LENGTH_LONG);
    }
}
