package com.nd.android.im.im_email.ui.util;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.ui.basic.constants.FileSizeConstants;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EmailContentUtils {

    /**
     * 获取完整的图片链接。
     *
     * @param pdentryId 缩略图id，userurl
     * @param size      图片尺寸，小于等于0时取原图
     * @return 拼好的完整链接
     */
    public static String getFullImageUrl(String pdentryId, int size) {

        String fullImageUrl = pdentryId;
        if (!TextUtils.isEmpty(pdentryId)
                && !URLUtil.isHttpUrl(pdentryId) && !URLUtil.isHttpsUrl(pdentryId)) {
            // GIF is judged by suffix only: "a.gif" and "a.GIF" count, "a.Gif" does not.
            fullImageUrl = resolveImageUrl(fullImageUrl, size,
                    pdentryId.endsWith("gif") || pdentryId.endsWith("GIF"));
        }
        return fullImageUrl;
    }

    public static String resolveImageUrl(String url, int size, boolean isGif) {
        String resolvedUrl = url;
        if (!TextUtils.isEmpty(url)
                && !URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            // 如果是本地文件则不做其他处理
            try {
                File imageFile = new File(resolvedUrl);
                if (imageFile != null && imageFile.exists()) {
                    return ImageDownloader.Scheme.FILE.wrap(resolvedUrl);
                }
            } catch (RuntimeException e) {
                Log.d("EmailStringUtils", "getFullImageUrl:" + e);
            }
            if (isUserAvatarUrl(resolvedUrl)) {
                //如果是user://的格式则头像
                final String replaceUserStr = resolvedUrl.replace("user://", "");
                long uidLong = 0;
                try {
                    uidLong = Long.valueOf(replaceUserStr);
                } catch (NumberFormatException e) {
                    Log.d("EmailStringUtils", "getFullImageUrl:" + e);
                }
                resolvedUrl = UCManager.getInstance().getAvatarWithUid(uidLong, null, FileSizeConstants.smallSize);
                // GIF avatars keep the URL from UCManager unchanged; other avatars are rebuilt
                // through ImageUrlFactory with its ext() setting.
                if (!isGif) {
                    resolvedUrl = ImageUrlFactory.appendUpon(resolvedUrl)
                            .ext()
                            .url();
                }
            } else if (resolvedUrl.startsWith("smiley://")) {
                //如果是smiley://的格式则直接为空
                resolvedUrl = "";
            } else {
                //如果是dentry://的格式则需要去除dentry://前缀
                if (resolvedUrl.startsWith("dentry://")) {
                    // replace drops every occurrence of the prefix, leaving the bare dentry id.
                    resolvedUrl = resolvedUrl.replace("dentry://", "");
                }

                // Zero or negative size means the original image: GIFs get a CsManager download
                // URL, other images an ImageUrlFactory URL with no size.
                if (size <= 0) {
                    if (isGif) {
                        //size <= 0 时候取原图
                        resolvedUrl = CsManager.getDownCsUrlByRangeDen(resolvedUrl, null, null);
                    } else {
                        resolvedUrl = ImageUrlFactory.realUrl()
                                .dentryId(resolvedUrl)
                                .url();
                    }

                } else {
                    // With a size, GIF and non-GIF URLs differ only in the explicit empty ext()
                    // for GIFs.
                    if (isGif) {
                        resolvedUrl = ImageUrlFactory.realUrl()
                                .dentryId(resolvedUrl)
                                .size(size)
                                .ext("")
                                .url();
                    } else {
                        // size > 0
                        resolvedUrl = ImageUrlFactory.realUrl()
                                .dentryId(resolvedUrl)
                                .size(size)
                                .url();
                    }
                }
            }
        }
        return resolvedUrl;
    }


    /**
     * Needs a non-null url; resolveImageUrl reaches it only after its emptiness check.
     */
    public static boolean isUserAvatarUrl(String url) {
        return url.startsWith("user://");
    }

    /**
     * 打开链接
     */
    public static boolean handleUrl(Context pContext, String pUrl) {
        boolean result = true;
        if (pUrl == null || pContext == null) {
            result = false;
        } else {
            if (URLUtil.isNetworkUrl(pUrl) || pUrl.toLowerCase().startsWith("www.")) {
                WebViewManager2.openPage(pContext, pUrl, null);
            } else {
                // 处理自己的event协议
                result = handleUrlEvent(pContext, pUrl);
            }
        }

        return result;
    }

    /**
     * 处理event协议，如果有其他自定义协议,也在这里处理
     */
    public static boolean handleUrlEvent(Context pContext, String pUrl) {
        boolean result = false;
        if ((pUrl != null) && (pContext != null)) {
            String protocol = new PageUri(pUrl).getProtocol();
            if (TextUtils.isEmpty(protocol)) {
                pUrl = "http://" + pUrl;
            }
            if (pUrl.startsWith("event://")) {
                String hostPath = getHostPath(pUrl);
                Map<String, String> params = getUriParams(pUrl);
                MapScriptable mapScriptable = new MapScriptable<>();
                mapScriptable.putAll(params);
                AppFactory.instance().triggerEvent(pContext,
                        hostPath, mapScriptable);
                result = true;
            } else {
                // 处理CMP相关的URI，可用则跳转，否则提示
                result = AppFactory.instance().urlAvailable(pUrl);
                if (result) {
                    AppFactory.instance().goPage(pContext, pUrl);
                } else {
                    Logger.w("EmailContentUtils", "handleUrlEventAndCMP uri is not valid, uri="
                            + pUrl);
                    ToastHelper2.getInstance().showToast(pContext,
                            R.string.email_fun_not_support_check_version);
                }
            }
        }
        return result;
    }

    /**
     * Joins host and path, e.g. "mail" + "/open"; returns null only when parsing throws.
     */
    public static String getHostPath(@NonNull String url) {
        String host;
        try {
            Uri uri = Uri.parse(url);
            host = uri.getHost() + uri.getPath();
        } catch (RuntimeException e) {
            Log.w("EmailContentUtils", "getHostPath: " + e);
            return null;
        }
        return host;
    }

    public static Map<String, String> getUriParams(@NonNull String url) {
        Map<String, String> map = new HashMap<>();
        try {
            Uri uri = Uri.parse(url);
            // getQueryParameterNames throws for opaque URIs such as "mailto:x"; the catch below
            // then leaves the map empty.
            Set<String> keys = uri.getQueryParameterNames();

            if (keys != null) {
                for (String key : keys) {
                    // A repeated key keeps only its first value, since getQueryParameter returns
                    // the first match.
                    map.put(key, uri.getQueryParameter(key));
                }
            }
        } catch (RuntimeException e) {
            Log.w("EmailContentUtils", "getUriParams: " + e);
        }
        return map;
    }

    public static boolean isGifAttachment(ImageAttachment attachment) {
        // The mime is compared with "gif" ignoring case, so "GIF" matches and "image/gif" does
        // not.
        return attachment.getMime() != null && attachment.getMime().equalsIgnoreCase("gif");
    }

    public static String getAttachmentUrl(ImageAttachment attachment, int size) {
        // GIF attachments go through the download URL builder with no extension; all others
        // through getFullImageUrl.
        if (isGifAttachment(attachment)) {
            return getFullImageUrlWithoutExt(attachment.getSrc(), size);
        }
        return getFullImageUrl(attachment.getSrc(), size);
    }


    /**
     * 获取不带扩展名的完整图片链接。
     *
     * @param pdentryId 缩略图id
     * @param size      图片尺寸
     * @return 拼好的完整链接
     */
    public static String getFullImageUrlWithoutExt(String pdentryId, int size) {

        String fullImageUrl = pdentryId;

        if (!TextUtils.isEmpty(fullImageUrl) && !URLUtil.isHttpUrl(fullImageUrl) && !URLUtil.isHttpsUrl(fullImageUrl)) {

            // 如果是本地文件则不做其他处理
            try {
                File imageFile = new File(fullImageUrl);
                if (imageFile != null && imageFile.exists()) {
                    return fullImageUrl;
                }
            } catch (RuntimeException e) {
                Log.d("EmailStringUtils", "getFullImageUrlWithoutExt:" + e);
            }

            // Any other string is passed on as the dentry id unchanged, with no prefix stripping
            // and no special case for size <= 0.
            fullImageUrl = ImageUrlFactory.downUrl()
                    .dentryId(fullImageUrl)
                    .size(size)
                    .ext(null)
                    .url();
        }

        return fullImageUrl;

    }
}
