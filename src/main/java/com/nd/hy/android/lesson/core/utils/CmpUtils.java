package com.nd.hy.android.lesson.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Builds component page addresses (cmp://...).
 */
public class CmpUtils {

    /** Appends the non-empty params to the address as an encoded query. */
    public static String montageCmpParam(String baseUrl, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(baseUrl);
        char separator = baseUrl.contains("?") ? '&' : '?';
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A skipped pair does not use up the "?". Keys are appended unencoded.
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.append(separator).append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
                separator = '&';
            }
        }
        return builder.toString();
    }
}
