/*
 * Small platform helpers: text layout direction for the app's configured language and a network
 * availability check.
 */
package com.nd.android.im.im_email.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.text.TextUtilsCompat;

import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Locale;

/**
 * CMP 工具类
 */

public final class SystemUtils {

    public static int getLayoutDirection() {
        // The accept-language string is used as the Locale language, so a right-to-left language
        // yields a right-to-left direction.
        return TextUtilsCompat.getLayoutDirectionFromLocale(new Locale(ClientResourceUtils.getAppMafAcceptLanguage()));
    }


    /**
     * 是否网络是否可用
     * @param context 没有Context即返回false
     * @return true则可用
     */
    public static boolean isNetworkAvailable(Context context) {

            if (context == null ) {
                return false;
            }

            // Any exception from the system service, such as a SecurityException, is reported as
            // no network.
            try {
                android.net.ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();

                    return ni != null && ni.isAvailable();
                }
            } catch (Exception e) {

                return false;
            }

            return false;
        }



}
