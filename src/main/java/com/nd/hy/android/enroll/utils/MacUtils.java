package com.nd.hy.android.enroll.utils;

import com.nd.smartcan.accountclient.UCManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The signed-in user's authorisation for a web page address, as the page's "__mac" parameter.
 */
public final class MacUtils {

    private MacUtils() {
    }

    /** The account service's MAC of the address, URL-encoded; "" when it gives none. */
    public static String getWebMac(String url) {
        String mac = UCManager.getInstance().getMACContent(url, false);
        if (mac == null) {
            return "";
        }
        try {
            // Encoded so the MAC's characters survive as one query value.
            return URLEncoder.encode(mac, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so this branch never runs.
            throw new IllegalStateException(e);
        }
    }
}
