// Stand-in for the contact-export SDK's UriUtils (outside code): turns a content/file uri into a
// path string an image loader can show (file path for file: uris, the uri string otherwise).
package com.nd.sdp.android.abi.utils;

import android.content.Context;
import android.net.Uri;

public class UriUtils {

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return uri.toString();
    }
}
