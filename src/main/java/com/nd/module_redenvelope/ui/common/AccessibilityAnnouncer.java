/*
 * Posts a Runnable on the view's message queue that, after delayMs, reads the message aloud
 * through the accessibility service with announceForAccessibility.
 */
package com.nd.module_redenvelope.ui.common;

import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class AccessibilityAnnouncer {
    public static void postAnnouncement(@NonNull final View view, @NonNull final String message, long delayMs) {
        view.postDelayed(new Runnable() {
            {
                // Never true; only references Hack.
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // announceForAccessibility exists only from Jelly Bean on, so on older devices the
                // message is dropped without any announcement.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && view != null && message != null) {
                    view.announceForAccessibility(message);
                }

            }
        }, delayMs);

    }
}
