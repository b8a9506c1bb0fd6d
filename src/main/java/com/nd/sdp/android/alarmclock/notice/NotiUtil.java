/*
 * Static helpers for the alarm notice: they look up the app's icon and label for default content,
 * check that an icon id resolves to a drawable, post the status-bar notification, and rewrite a
 * page URI into the form ProxyActivity passes on. Several lookups catch failures and return a
 * fallback (-1, null, false or an empty string) instead of throwing.
 */
package com.nd.sdp.android.alarmclock.notice;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class NotiUtil {
    /**
     * Returned by getAppIconRes when the context is null or the package lookup throws.
     */
    public static final int INVALID_APP_ICON_RES = -1;
    private static final String TAG = "NotiUtil";

    /**
     * The id comes from this package's ApplicationInfo.icon, which is 0 when no icon is declared,
     * so a result other than -1 can still fail isValidateIconRes.
     */
    @DrawableRes
    public static int getAppIconRes(Context context) {
        int iconRes = INVALID_APP_ICON_RES;
        if (context == null) {
            return iconRes;
        }
        PackageManager pm = context.getPackageManager();
        try {
            String name = context.getPackageName();
            ApplicationInfo info = pm.getApplicationInfo(name, PackageManager.GET_META_DATA);
            iconRes = info.icon;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iconRes;
    }


    /**
     * Returns the app's display label, or null when no PackageInfo is found for this package.
     */
    @Nullable
    public static String getAppName(Context context) {
        PackageInfo currentAppPackageInfo = getCurrentAppPackageInfo(context);
        return currentAppPackageInfo == null ? null : currentAppPackageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Retrieve current app PackageInfo
     *
     * @param context the context
     * @return the PackageInfo, maybe null
     */
    @Nullable
    public static PackageInfo getCurrentAppPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and compares names, so the cost grows with the number of
        // installed apps; the first match is returned.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageName.equals(packageInfo.packageName)) {
                return packageInfo;
            }
        }
        return null;
    }


    /**
     * Tapping the notification opens ProxyActivity with the notice's page as an extra. Showing the
     * same notice id again replaces the notification already posted under that id.
     */
    public static void showStatusBarNoti(Context context, NotiParam notiParam) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(notiParam.getIconRes());
        builder.setContentTitle(notiParam.getContentTitle());
        builder.setContentText(notiParam.getContentText());
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);

        Intent notifyIntent = new Intent(context, ProxyActivity.class);
        notifyIntent.putExtra(ProxyActivity.KEY_PAGE, notiParam.getPage());
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // The notification id is the request code, so each notification has its own
        // PendingIntent, and its extras are refreshed when the same id is shown again.
        PendingIntent notifyPendingIntent =
                // Creates the PendingIntent
                PendingIntent.getActivity(
                        context,
                        notiParam.getNotiId(),
                        notifyIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        builder.setContentIntent(notifyPendingIntent);


        NotificationManager nm = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        nm.notify(notiParam.getNotiId(), builder.build());
    }

    /**
     * An id counts as valid only if ContextCompat resolves it to a non-null drawable. An exception
     * from the lookup, such as for an id with no resource, gives false, and so does a null
     * context.
     */
    public static boolean isValidateIconRes(Context context, @DrawableRes int iconRes) {
        boolean result = false;
        if (context != null) {
            Drawable appIcon = null;
            try {
                appIcon = ContextCompat.getDrawable(context, iconRes);
            } catch (Exception e) {
            }

            if (appIcon != null) {
                result = true;
            }
        }
        return result;
    }

    @NonNull
    public static String getPage(String uriText) {
        String goPage = "";
        try {
            String origin = Uri.decode(uriText);
            String base64 = NotiUtil.string2Base64(origin);
            if (base64 != null) {
                Uri originalUri = Uri.parse(origin);
                String scheme = originalUri.getScheme();
                String authority = originalUri.getHost();
                String path = originalUri.getPath();

                Uri.Builder builder = new Uri.Builder();
                String query = "origin=" + base64;
                builder.scheme(scheme).authority(authority).path(path).query(query);
                Uri uriNew = builder.build();
                goPage = uriNew.toString();
                Log.d(TAG, "goPage=[" + goPage + "]");
            }
        } catch (Exception e) {
            Log.d(TAG, "goPage error!!!! ");
            e.printStackTrace();
        }
        return goPage;
    }

    @Nullable
    public static String string2Base64(String origin) {
        String result = null;
        try {
            result = Base64.encodeToString(origin.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
