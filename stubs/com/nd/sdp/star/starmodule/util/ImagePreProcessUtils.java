// Stand-in for the star module's ImagePreProcessUtils (outside code): an image address to load; a
// web address stays as it is, anything else is a content-service dentry id, fetched at the size.
package com.nd.sdp.star.starmodule.util;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

public final class ImagePreProcessUtils {
    private ImagePreProcessUtils() {
    }

    public static String preProcessingImageUrl(String url, int size) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return CsManager.appendQuery(CsManager.getDownCsUrlByRangeDen(url), "size", size);
    }
}
