package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's QbSdk, which is outside code. There is no X5 kernel
 * here: initialisation completes at once and reports that X5 was not loaded, so pages fall back
 * to the system webview, as the real SDK does when its kernel is unavailable.
 */
public class QbSdk {

    private static volatile boolean sCoreInited;

    /** Told when initialisation has finished (on the main thread). */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param loaded true when the X5 kernel is in use, false when the system kernel is */
        void onViewInitFinished(boolean loaded);
    }

    private QbSdk() {
    }

    public static boolean isTbsCoreInited() {
        return sCoreInited;
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        sCoreInited = true;
        if (callback == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
