/*
 * Opens the soft keyboard for a view 100 ms after the call, and returns without doing anything if
 * the context or view is null.
 */
package com.nd.sdp.relation.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    public static void showKeyboard(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(view, 0);
            }
        }, 100);
    }
}
