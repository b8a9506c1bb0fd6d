package com.nd.module_groupad.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.contentService.ContentService;
import com.nd.module_groupad.sdk.http.GroupAdConfig;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GroupAdImageUtils {
    /**
     * Sizes of the content service's image size steps, for callers choosing a size to pass to
     * resolveImageUrl.
     */
    public static final int SIZE_80 = CsManager.CS_FILE_SIZE.SIZE_80.getSize();

    public static final int SIZE_480 = CsManager.CS_FILE_SIZE.SIZE_480.getSize();

    public static final int SIZE_240 = CsManager.CS_FILE_SIZE.SIZE_240.getSize();

    public static final int SIZE_960 = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    /**
     * 获取 URL 类型
     * @param url 图片地址
     * @return UrlType，-1：错误字符串,0：dentry://,1:http://,2:path://,3:原路径
     */
    public static int getUrlType(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        } else if (url.startsWith("dentry://")) {
            return 0;
        } else if (url.startsWith("path://")) {
            return 2;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            return 1;
        }

        return 3;
    }

    /**
     * 获取当前语言信息
     *
     * @return zh-CN、en、id、th
     */
    public static String getLanguageCode() {
        String langString = "";
        switch (Locale.getDefault().getLanguage()) {
            case "zh":
                langString = "zh-CN";
                break;
            // Locale reports Indonesian under the legacy code in, so it is mapped to id.
            case "in":
                langString = "id";
                break;
            case "th":
                langString = "th";
                break;
            default:
                langString = "en";
                break;
        }

        return langString;
    }

    public static String compressImageToCache(Context context, String filePath, float standardWidth, float standardHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The bounds-only decode returns no bitmap and only fills outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;
        // Example: a 4000x3000 image with standardWidth 1000 gives be 4. Square images use the width.
        if (w >= h && w > standardWidth) {
            be = (int) (options.outWidth / standardWidth);
        } else if (w < h && h > standardHeight) {
            be = (int) (options.outHeight / standardHeight);
        }

        // A negative standard size would give a negative factor; this keeps the factor at least 1.
        if (be <= 0) {
            be = 1;
        }

        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return "";
        }

        // Output goes to a myheader folder in the app's external cache under a random UUID name. A
        // file that cannot be opened gives "", and a folder that cannot be created gives null.
        File file = new File(context.getExternalCacheDir() + "/myheader/");
        if (file.exists() || file.mkdirs()) {
            String filename = String.format("%s%s", UUID.randomUUID().toString(), ".jpg");
            File temp = new File(file, filename);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(temp.getAbsoluteFile());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return temp.getAbsolutePath();
        }
        return null;
    }

    /**
     * 将图片地址解析成指定大小的下载地址
     *
     * @param imageUrl 图片地址(http://、dentry://或path://,或其它,或为空)
     * @param size 指定大小,大于0时按该大小获取
     * @return 图片下载地址
     */
    public static String resolveImageUrl(String imageUrl, int size) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }

        // Maps the requested size to a content-service size step; with no match the size string is
        // null.
        final CsManager.CS_FILE_SIZE sizeEnum = ContentService.instance.getImageSizeEnum(size);
        final String sizeString = sizeEnum == null ? null : sizeEnum.toString();
        String url = imageUrl;
        String downloadUrl = null;

        switch (getUrlType(imageUrl)) {
            case 0:
                // 网盘URL
                int pos = imageUrl.indexOf("dentry://");
                if (pos >= 0) {
                    url = imageUrl.replace("dentry://", "");
                }
                break;
            case 2:
                // 内容URL
                pos = imageUrl.indexOf("path://");
                if (pos >= 0) {
                    final String path = imageUrl.replace("path://", "");
                    // Path addresses always go through the ranged download URL, even when size is
                    // 0 or less, requesting webp when enabled.
                    downloadUrl = CsManager.getDownCsUrlByRange(null, path, null,
                            sizeString, null, null, GroupAdConfig.isWebpEnable() ? "webp" : null);
                    return downloadUrl;
                }
                return "";
            case -1:
                return "";
            case 1:
                return url;
            case 3:
            default:
                break;
        }

        // Dentry ids and type-3 addresses reach here: with a size they get a ranged URL at the
        // size step, otherwise the plain download URL.
        if (size > 0) { //大于0指定图片大小
            downloadUrl = CsManager.getDownCsUrlByRange(url, null, null,
                    sizeString, null, null, GroupAdConfig.isWebpEnable() ? "webp" : null);
        } else { // 不指定图片大小
            downloadUrl = ContentService.instance.getDownloadFileUrl(url);
        }

        return downloadUrl;
    }

    public static boolean areStringListsEqual(List<String> list1, List<String> list2) {
        boolean result = false;
        if (list1 != null && list2 != null && list1.size() == list2.size()) {
            // Sorts both lists in place, so order is ignored but callers see their lists
            // reordered: [b, a] and [a, b] compare equal, while [a, a] and [a, b] do not. Two
            // empty lists are equal, and a null list gives false.
            Collections.sort(list1);
            Collections.sort(list2);

            for (int i = 0; i < list1.size(); i++) {
                String s1 = list1.get(i);
                String s2 = list2.get(i);
                if (!s1.equals(s2)) {
                    return false;
                }
            }

            result = true;
        }

        return result;
    }

    public static String resolveDownloadUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }

        String url = imageUrl;
        switch (getUrlType(imageUrl)) {
            case 0:
                int pos = imageUrl.indexOf("dentry://");
                if (pos >= 0) {
                    url = imageUrl.replace("dentry://", "");
                }
                break;
            case 1:
                return url;
            case 2:
                // 内容URL
                pos = imageUrl.indexOf("path://");
                if (pos >= 0) {
                    final String path = imageUrl.replace("path://", "");
                    // Without a size, this asks for the full path download with no format.
                    url = CsManager.getDownCsUrlByRange(null, path, null, null, null, null, null);
                } else {
                    url = "";
                }

                return url;
            case -1:
                return "";
            case 3:
            default:
                break;
        }

        // Dentry ids, with the prefix removed, and type-3 addresses resolve through the plain
        // download URL.
        return ContentService.instance.getDownloadFileUrl(url);
    }

    public static List<String> parseHtmlImages(String htmlText) {
        List<String> images = null;

        // Empty input gives null, while non-empty input gives a list, possibly empty.
        if (TextUtils.isEmpty(htmlText)) {
            return images;
        }

        Document doc = Jsoup.parse(htmlText);
        // Expects one wrapper element at the top of the body whose children each hold an img or
        // span as their first child; child(0) throws if an element has no child.
        Elements elements = doc.body().child(0).children();
        final int N = elements.size();
        images = new ArrayList<>();
        for (int i = 0; i < N; i ++) {
            Element imgContainer = elements.get(i).child(0);
            String tag = imgContainer.tagName();
            if ("img".equals(tag)) {
                String img = imgContainer.attr("src");
                // 图片已经被服务端修改好格式，不需要再做处理
                if (img.startsWith("http://") || img.startsWith("https://")) {
                    images.add(img);
                }
                if (img.startsWith("file://")){
                    images.add(img);
                }
            } else if ("span".equals(tag)) { // 如果是表情或其他，html直接塞进去
                // For a span the inner HTML is stored, so the list mixes image URLs with HTML
                // fragments in document order.
                String html = imgContainer.html();
                images.add(html);
            }
        }

        return images;
    }
}
