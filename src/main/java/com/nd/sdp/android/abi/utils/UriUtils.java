// Turns a content/file uri into a path string an image loader can show (the file path for file:
// uris, the uri string otherwise).
package com.nd.sdp.android.abi.utils;

import android.content.Context;
import android.net.Uri;

public class UriUtils {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme compares without regard to case. Content uris are returned as their string,
        // not resolved to a file.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return uri.toString();
    }
}
