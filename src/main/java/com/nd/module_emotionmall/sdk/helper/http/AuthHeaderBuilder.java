/*
 * Produces a Base64-encoded MAC authorization value for a request URL. buildMacHeader passes the
 * URL's authority and its path plus query to SecurityDelegate.calculateMACContent. It reads
 * access_token, nonce and mac from the returned JSON and formats them as MAC
 * id="...",nonce="...",mac="...". encodeAuthorization then Base64-encodes that string.
 */
package com.nd.module_emotionmall.sdk.helper.http;

import android.util.Base64;

import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 用于拼接服务器请求的 MAC Authorization
 */
public final class AuthHeaderBuilder {

    public static String encodeAuthorization(String originUrl) {
        String headerMac = buildMacHeader(originUrl);

        byte[] authBytes = headerMac.getBytes();

        // With only the CRLF flag, Android's Base64 wraps long output into lines ending in CR LF.
        return Base64.encodeToString(authBytes, Base64.CRLF);
    }

    private static String buildMacHeader(String originUrl) {
        URI targetUrl = URI.create(originUrl);
        String host = targetUrl.getAuthority();

        String urlPath = targetUrl.getPath();
        if (targetUrl.getQuery() != null) {
            urlPath = urlPath + "?" + targetUrl.getQuery();
        }

        String result = SecurityDelegate.getInstance().calculateMACContent(0, host, urlPath, false);

        // Stays empty if the delegate result is not valid JSON, and encodeAuthorization then
        // encodes an empty string.
        String authHeader = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            String access_token = jsonObject.optString("access_token");
            String nonce = jsonObject.optString("nonce");
            String encoded = jsonObject.optString("mac");
            authHeader = "MAC id=\"" + access_token +
                    "\",nonce=\"" + nonce +
                    "\",mac=\"" + encoded + "\"";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return authHeader;
    }

}
