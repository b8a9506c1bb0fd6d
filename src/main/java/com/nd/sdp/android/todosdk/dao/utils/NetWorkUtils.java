/*
 * Static helpers that ask Android system services about the device's connection. isNetworkAvaiable
 * checks the active network through ConnectivityManager. The private helpers read the "user"
 * column of the preferred APN from the telephony content provider and classify the
 * TelephonyManager network type by speed. The class has only a private constructor and no instance
 * state.
 */
package com.nd.sdp.android.todosdk.dao.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.nd.sdp.imapp.fix.Hack;

public final class NetWorkUtils {
    /**
     * Content URI of the preferred APN row; getCTInfo queries it.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static final String CMNET = "cmnet";
    private static final String NET_3G = "3gnet";
    private static final String UNINET = "uninet";
    private static final String CTNET = "ctnet";
    private static final String CMWAP = "cmwap";
    private static final String WAP_3G = "3gwap";
    private static final String UNIWAP = "uniwap";
    private static final String CTWAP = "ctwap";

    private NetWorkUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise it reports
     * NetworkInfo.isAvailable() of the active network.
     */
    public static boolean isNetworkAvaiable(Context context) {
        boolean isavaiable = false;
        if (context == null) {
            return isavaiable;
        }
        ConnectivityManager conManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which keeps the result
        // false.
        NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
        if (networkinfo != null) {
            isavaiable = networkinfo.isAvailable();
        }
        return isavaiable;
    }

    /**
     * Reads the "user" column from the first row of the preferred APN query; returns null when the
     * query yields no cursor, and closes the cursor whenever one was returned.
     */
    private static String getCTInfo(Context pContext) {
        String info = null;
        ContentResolver cr = pContext.getContentResolver();
        Cursor cursor = cr.query(PREFERRED_APN_URI, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            info = cursor.getString(cursor.getColumnIndex("user"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }


    /**
     * 判断当前移动网络是否为高速网络（3G及以上）
     *
     * @param context Context
     * @return boolean 如果为3G及以上网络，则返回true，否则返回false
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // GPRS, EDGE, CDMA, 1xRTT and IDEN map to false; the EVDO, HSPA family, UMTS, EHRPD and
        // LTE types map to true; any type not listed, including unknown, falls to the default and
        // gives false.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }


}
