package com.nd.module_im.im.util;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Reading messages for display and for handing them on: a picture's address, smiley pictures and
 * a message's plain text.
 */
public final class MessageUtils {

    private static final String SMILEY_SCHEME = "smiley://";

    private MessageUtils() {
    }

    /**
     * The address a picture is shown from: its copy on this device when there is one, else its
     * address on the content service at the given size (0: the original).
     */
    public static String getImageUrlFromPic(IPictureFile picture, int size) {
        if (picture == null) {
            // Null picture gives "", never null.
            return "";
        }
        String localPath = picture.getLocalPath();
        // The local copy is used only while its file still exists; after it is deleted the url is
        // used again.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            return Uri.fromFile(new File(localPath)).toString();
        }
        String url = picture.getUrl();
        // Smiley urls and empty urls are returned as they are, not through getFullImageUrl; a null
        // url gives "".
        if (TextUtils.isEmpty(url) || url.startsWith(SMILEY_SCHEME)) {
            return url == null ? "" : url;
        }
        return IMStringUtils.getFullImageUrl(url, size);
    }

    /** A picture message whose picture is a smiley of the smiley mall (smiley://…). */
    public static boolean isSmileyMessage(ISDPMessage message) {
        if (!(message instanceof IPictureMessage)) {
            return false;
        }
        IPictureFile picture = ((IPictureMessage) message).getOriPicture();
        return picture != null && picture.getUrl() != null && picture.getUrl().startsWith(SMILEY_SCHEME);
    }

    /** The message's text with a rich message's markup taken out. */
    public static String rich2Text(ISDPMessage message) {
        String raw = message.getRawMessage();
        if (TextUtils.isEmpty(raw)) {
            // A null or empty raw message gives "".
            return "";
        }
        // Only rich messages are parsed as HTML, and trim drops the whitespace the parse adds;
        // "<p>Hi</p>" gives "Hi". Other kinds return raw unchanged.
        return message instanceof IRichMessage ? Html.fromHtml(raw).toString().trim() : raw;
    }
}
