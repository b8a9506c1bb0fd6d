package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p> JPush Util </p>
 *
 */
public class JPushUtil {
    /**
     * Check if network is available
     *
     * @param context the context
     * @return True is network is available
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }
}
