// Stand-in for the smartbaseutils library's RemindUtils (outside code): shows a short message (a
// toast) from a text or a string resource.
package com.mars.smartbaseutils.utils;

import android.content.Context;
import android.widget.Toast;

public enum RemindUtils {
    instance;

    public void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(Context context, int messageId) {
        if (context != null) {
            showMessage(context, context.getString(messageId));
        }
    }
}
