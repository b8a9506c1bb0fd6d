package com.nd.cloud.base.http;

import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;

/**
 * The MAC Authorization header of one request to the cloud office servers, signed with the
 * signed-in user's token over the request's method, host and path.
 */
public class AuthRequestDelegate {
    private final String mMethod;
    private final String mUrl;

    public AuthRequestDelegate(String method, String url) {
        mMethod = method;
        mUrl = url;
    }

    /** "MAC id=...,nonce=...,mac=..."; throws when the url can't be parsed. */
    public String getAuthHeader() {
        URI uri = URI.create(mUrl);
        String path = uri.getRawPath();
        // The raw query is part of the signed path.
        if (uri.getRawQuery() != null) {
            path = path + "?" + uri.getRawQuery();
        }
        // Any method other than GET, in any case, is signed as 1. The last argument tells whether
        // the url is https.
        String content = SecurityDelegate.getInstance().calculateMACContent("GET".equalsIgnoreCase(mMethod) ? 0 : 1,
                uri.getAuthority(), path, "https".equalsIgnoreCase(uri.getScheme()));
        try {
            JSONObject mac = new JSONObject(content);
            // optString gives "" for a missing field, so a header is still built.
            return "MAC id=\"" + mac.optString("access_token") + "\",nonce=\"" + mac.optString("nonce")
                    + "\",mac=\"" + mac.optString("mac") + "\"";
        } catch (JSONException e) {
            // Content that is not JSON surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
