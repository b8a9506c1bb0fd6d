/*
 * Static helpers for email content. resolveImageUrl turns a bare image identifier into a URL
 * through ImageUrlFactory, leaving web URLs and existing local paths untouched. shrinkImageSizes
 * rewrites the width and height attributes of self-closed img tags in an HTML string, reading them
 * with parseSize. getAppName reads the application label through the package manager. The methods
 * share no state and need no call order.
 */
package com.nd.android.im.im_email.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.nd.android.im.im_email.sdk.exception.EmailException;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;

import java.io.File;

/**
 * 邮件相关工具方法集合
 */
public final class EmailUtils {

    /**
     * 将既非网络地址也非本地文件的图片标识替换为可访问的图片URL
     *
     * @param imageUrl 当前显示图片的URL
     */
    public static String resolveImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        if (URLUtil.isHttpUrl(imageUrl) || URLUtil.isHttpsUrl(imageUrl)) {
            return imageUrl;
        }
        try {
            // A path that exists on disk is kept; a RuntimeException during the check, such as a
            // SecurityException, also leaves the value unchanged instead of converting it.
            File file = new File(imageUrl);
            if (file.exists()) {
                return imageUrl;
            }
        } catch (final RuntimeException ignored) {
            return imageUrl;
        }
        // Anything else is taken as a dentry id and exchanged for the origin image URL built by
        // ImageUrlFactory.
        imageUrl = ImageUrlFactory.realOriginUrl()
                .dentryId(imageUrl)
                .url();
        return imageUrl;
    }

    /**
     * 根据规则缩小图片大小
     *
     * @param html 当前邮件内容
     */
    public static String shrinkImageSizes(String html) throws EmailException {
        // Null or empty HTML is returned unchanged.
        if (!TextUtils.isEmpty(html)) {
            StringBuilder htmlBuilder = new StringBuilder(html);
            // imgEndPos is the first '/>' after the tag start, and a tag's attribute values are
            // only used if both closing quotes lie before it.
            int imgStartPos = htmlBuilder.indexOf("<img", 0);
            int imgEndPos = htmlBuilder.indexOf("/>", imgStartPos);
            while (imgStartPos > 0 && imgEndPos > 0) {
                // The width and height searches start at the tag opening and may reach attributes
                // of a later tag; the range check below then skips this tag.
                int widthKeyPos = htmlBuilder.indexOf("width=\"", imgStartPos);
                int widthStartPos = widthKeyPos + "width=\"".length();
                int widthEndPos = htmlBuilder.indexOf("\"", widthStartPos);
                int heightKeyPos = htmlBuilder.indexOf("height=\"", imgStartPos);
                int heightStartPos = heightKeyPos + "height=\"".length();
                int heightEndPos = htmlBuilder.indexOf("\"", heightStartPos);
                if (widthKeyPos < 0 || heightKeyPos < 0 || widthEndPos < 0 || heightEndPos < 0
                        || widthEndPos > imgEndPos || heightEndPos > imgEndPos) {
                    imgStartPos = htmlBuilder.indexOf("<img", imgEndPos);
                    imgEndPos = htmlBuilder.indexOf("/>", imgStartPos);
                    continue;
                }
                String widthStr = htmlBuilder.substring(widthStartPos, widthEndPos);
                String heightStr = htmlBuilder.substring(heightStartPos, heightEndPos);
                int width = parseSize(widthStr);
                int height = parseSize(heightStr);
                // parseSize gives -1 for text such as "100%" or "50px", so such tags keep their
                // original values.
                if (width < 0 || height < 0) {
                    imgStartPos = htmlBuilder.indexOf("<img", imgEndPos);
                    imgEndPos = htmlBuilder.indexOf("/>", imgStartPos);
                    continue;
                }
                // A positive width above 480 is scaled to 480 keeping the ratio with integer
                // division, e.g. 960x600 becomes 480x300 and 1000x333 becomes 480x159; a zero in
                // either dimension, including an empty value, becomes 240x240.
                if (width != 0 && height != 0) {
                    if (width > 480) {
                        height = 480 * height / width;
                        width = 480;
                    }
                } else {
                    width = 240;
                    height = 240;
                }
                // replace the later value first so the earlier positions stay valid
                if (heightStartPos > widthStartPos) {
                    htmlBuilder.replace(heightStartPos, heightEndPos, String.valueOf(height));
                    htmlBuilder.replace(widthStartPos, widthEndPos, String.valueOf(width));
                } else {
                    htmlBuilder.replace(widthStartPos, widthEndPos, String.valueOf(width));
                    htmlBuilder.replace(heightStartPos, heightEndPos, String.valueOf(height));
                }
                // Searching resumes from this tag's '/>' position; the loop stops once indexOf
                // returns -1 for either the next '<img' or its '/>'.
                imgStartPos = htmlBuilder.indexOf("<img", imgEndPos);
                imgEndPos = htmlBuilder.indexOf("/>", imgStartPos);
            }
            html = htmlBuilder.toString();
        }

        return html;
    }

    /**
     * Empty text reads as 0, which leads to the 240x240 default; spaces are trimmed, and anything
     * unparsable, including numbers outside int range, gives -1 so the tag is skipped.
     */
    private static int parseSize(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns the string resource named by the application's labelRes, or null when the package or
     * that resource cannot be found.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // An app whose label is a literal string rather than a resource has labelRes 0, so
            // getString throws Resources.NotFoundException and the result is null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            appName = null;
        }
        catch (Resources.NotFoundException notFoundException){
            appName = null;
        }
        return appName;
    }
}
