/*
 * Answers device-state queries: the current connection kind as a short label, the last known
 * position as a "lat,lng" string, and a label for the SIM operator. Each of the three queries
 * first checks its permission through hasPermission. When the context, permission or system
 * service is missing, it falls back to a fixed value ("unknown" or "") rather than failing.
 * getNetworkType hands cellular subtypes to getNetworkGeneration, and getLocationString hands
 * provider selection to getBestLocation. No state is kept between calls.
 */
package com.nd.cloudatlas.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.nd.cloudatlas.log.CloudLog;

import java.util.List;

public final class NetworkUtils2 {

    /**
     * unknown 未知网络
     * wifi    wifi网络
     * disconnect 网络断开
     * 2g 2g网络
     * 3g 3g网络
     * 4g 4g网络
     *
     * 若需要Manifest增加    android.permission.ACCESS_NETWORK_STATE
     */
    public static String getNetworkType(Context context) {
        // A null context or application context yields "unknown" with a warning, the same label as
        // an unrecognised network type.
        if (null == context || null == context.getApplicationContext()) {
            CloudLog.warn("null == context || null == context.getApplicationContext()");
            return "unknown";
        }
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return "unknown";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return "unknown";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network is reported as "disconnect", which differs from "unknown", the label
        // used when the state could not be read at all.
        if (null == networkInfo) {
            return "disconnect";
        }
        int networkTypeInt = networkInfo.getType();
        if (networkTypeInt == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Only Wi-Fi and mobile are classified, so any other active type, for example Ethernet,
        // falls through to "unknown".
        if (networkTypeInt == ConnectivityManager.TYPE_MOBILE) {
            // For mobile connections the radio subtype decides the generation, e.g. subtype LTE
            // gives "4g" and HSPA gives "3g".
            return getNetworkGeneration(networkInfo.getSubtype());
        }
        return "unknown";
    }

    /**
     * Maps a TelephonyManager subtype constant to a generation label; subtypes not listed,
     * including NETWORK_TYPE_UNKNOWN, return "unknown".
     */
    private static String getNetworkGeneration(int networkTypeInt) {
        switch (networkTypeInt) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3g";
            case 16://TelephonyManager.NETWORK_TYPE_GSM
                return "2g";
            case 17://TelephonyManager.NETWORK_TYPE_TD_SCDMA
                return "4g";
        }
        return "unknown";
    }

    /**
     *
     * 若需要Manifest增加    android.permission.ACCESS_COARSE_LOCATION
     * 或                  android.permission.ACCESS_FINE_LOCATION
     */
    private static Location getBestLocation(Context context) {
        if (null == context) {
            return null;
        }
        // Either location permission is enough to continue; null is returned only when both are
        // missing.
        if (!hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                !hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (null == locationManager) {
            return null;
        }
        // getProviders(true) lists only enabled providers, so a disabled provider is never asked
        // for a fix.
        List<String> providers = locationManager.getProviders(true);
        if (null == providers || providers.isEmpty()) {
            return null;
        }
        Location bestLocation = null;
        // Keeps the fix with the smallest accuracy radius in metres; e.g. network at 30 m and gps
        // at 8 m gives gps. Age is not compared, so an old precise fix beats a fresh coarse one,
        // and on a tie the earlier provider is kept because the test is strictly less-than.
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (null == l) {
                continue;
            }
            if (null == bestLocation) {
                bestLocation = l;
                continue;
            }
            if (l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    public static String getLocationString(Context context) {
        Location loc = getBestLocation(context);
        if (null == loc) {
            return "";
        } else {
            // Joins the coordinates with a comma using default double formatting, e.g.
            // "39.9,116.4"; with no position the caller gets "" instead.
            return loc.getLatitude() + "," + loc.getLongitude();
        }
    }

    /**
     *
     * 若需要Manifest增加    android.permission.READ_PHONE_STATE
     */
    public static String getOperatorName(Context context) {
        if (null == context || null == context.getApplicationContext()) {
            CloudLog.warn("null == context || null == context.getApplicationContext()");
            return "";
        }
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (null == tm) {
            return "";
        }

        // getSimOperator returns the SIM's MCC+MNC digits; each listed code maps to one of three
        // fixed operator labels, and any other code gives "其他".
        String operator = tm.getSimOperator();
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "其他";
        }
    }

    /**
     * 权限 permission
     * see ACCESS_NETWORK_STATE
     *     ACCESS_COARSE_LOCATION
     *     ACCESS_FINE_LOCATION
     *     READ_PHONE_STATE
     */
    public static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission reports runtime grants on API 23 and above and manifest declarations
        // below that; a non-granted result logs the uses-permission line to add and returns false.
        // The catch turns any exception, such as the one ContextCompat throws for a null
        // permission, into false, so callers only see a boolean.
        try {
            int perm = ContextCompat.checkSelfPermission(context, permission);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                CloudLog.warn("You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />");
                return false;
            }
            return true;
        } catch (Exception e) {
            CloudLog.warn(e.toString());
            return false;
        }
    }
}
