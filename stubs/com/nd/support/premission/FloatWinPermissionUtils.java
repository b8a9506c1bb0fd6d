// Stand-in for the video-conference support library's FloatWinPermissionUtils (outside code):
// tells whether the app may draw its floating call window, and posts a notification leading back
// to the call when it may not.
package com.nd.support.premission;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

public final class FloatWinPermissionUtils {
    private static final String CHANNEL_ID = "float_window";
    private static final int NOTIFICATION_ID = 0x0f10a7;

    public enum Result {
        /** The window may be shown. */
        OK,
        /** The user has not allowed drawing over other apps. */
        NO_OVERLAY,
        /** The system refuses pop-up windows for this app. */
        CANNOT_POP_WINDOW
    }

    private FloatWinPermissionUtils() {
    }

    public static Result check(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context) ? Result.OK : Result.NO_OVERLAY;
        }
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) {
            return Result.OK;
        }
        try {
            int mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                    context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_DEFAULT
                    ? Result.OK : Result.CANNOT_POP_WINDOW;
        } catch (RuntimeException e) {
            return Result.OK;
        }
    }

    /** Posts an ongoing notification that brings the app back to the front when tapped. */
    public static void pushNotification(Context context, int iconRes, int textRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        CharSequence text = context.getText(textRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, text, NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setOngoing(true)
                .setAutoCancel(true);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
