package com.nd.module_im.common.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;

public final class IMStringUtils {

    private IMStringUtils() {
    }

    /**
     * Download address of a file sent in a conversation. url is either a full address or the
     * file's dentry id on the content service.
     */
    public static String getConversationFileDownloadUrl(String conversationId, TransmitFileType fileType, String url) {
        // Empty values and full http(s) addresses come back unchanged. So does everything while
        // the base address isn't set.
        if (TextUtils.isEmpty(url) || isHttp(url) || baseUri() == null) {
            return url;
        }
        // A bare value is taken as a dentry id under the base's "download" path.
        Uri.Builder builder = baseUri().appendPath("download")
                .appendQueryParameter("dentryId", url);
        // An empty conversation id and a null file type are left out of the query.
        if (!TextUtils.isEmpty(conversationId)) {
            builder.appendQueryParameter("conversationId", conversationId);
        }
        if (fileType != null) {
            builder.appendQueryParameter("type", fileType.getName());
        }
        return builder.build().toString();
    }

    /** Image address at the given size, asking for a jpg rendition. */
    public static String getFullImageUrl(String src, int size) {
        return imageUrl(src, size, true);
    }

    /** Image address at the given size in the image's own format (used for gif). */
    public static String getFullImageUrlWithoutExt(String src, int size) {
        return imageUrl(src, size, false);
    }

    private static String imageUrl(String src, int size, boolean jpg) {
        // Without a base only full addresses get sized, and a bare id comes back as it is.
        if (TextUtils.isEmpty(src) || (!isHttp(src) && baseUri() == null)) {
            return src;
        }
        // The parameters are appended to a full address's own query, and any existing "size" or
        // "ext" stays beside the new one.
        Uri.Builder builder = isHttp(src) ? Uri.parse(src).buildUpon()
                : baseUri().appendPath("download").appendQueryParameter("dentryId", src);
        // A size of 0 or less asks for no size.
        if (size > 0) {
            builder.appendQueryParameter("size", String.valueOf(size));
        }
        if (jpg) {
            builder.appendQueryParameter("ext", "jpg");
        }
        return builder.build().toString();
    }

    private static boolean isHttp(String value) {
        String lower = value.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The property is read on every call, so a later setting takes effect. A fresh builder is made
     * each time because appendPath changes the builder.
     */
    private static Uri.Builder baseUri() {
        String base = System.getProperty("im.cs.base_url");
        if (TextUtils.isEmpty(base)) {
            Log.w("IMStringUtils", "system property im.cs.base_url is not set");
            return null;
        }
        return Uri.parse(base).buildUpon();
    }
}
