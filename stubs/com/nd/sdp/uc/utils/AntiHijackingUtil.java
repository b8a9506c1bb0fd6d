// Stand-in for the UC component SDK's AntiHijackingUtil (outside code): whether this app is still
// the one in front, so that a login page covered by another app can warn.
package com.nd.sdp.uc.utils;

import android.app.ActivityManager;
import android.content.Context;

public final class AntiHijackingUtil {
    private AntiHijackingUtil() {
    }

    public static boolean checkActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
