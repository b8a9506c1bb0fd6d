package com.nd.sdp.android.rnnews.newssdk.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ToolUtils {

    /**
     * The url with the params as its query, values URL-encoded: ("a/search", {keyword: "b c"})
     * gives "a/search?keyword=b+c".
     */
    public static String getUrlFormat(String url, Map<String, String> params) {
        StringBuilder builder = new StringBuilder(url);
        // When the url already has a query, the params are added with '&': ("a?x=1", {k: "v"})
        // gives "a?x=1&k=v".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys go in as they are. A null value becomes empty: {k: null} gives "k=".
            builder.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
