package com.nd.hy.e.train.certification.data.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Builds component page addresses.
 */
public class CmpUtils {

    /** The address with each parameter appended to its query, encoded. */
    public static String montageCmpParam(String baseUrl, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return baseUrl;
        }
        StringBuilder url = new StringBuilder(baseUrl);
        char separator = baseUrl.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Only values are encoded; keys go in as they are. A null value gives "key=".
            url.append(separator).append(param.getKey()).append('=')
                    .append(param.getValue() == null ? "" : Uri.encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }
}
