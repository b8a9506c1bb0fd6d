/*
 * Holds one attachment (an image, an audio clip or the add placeholder, chosen by type) with its
 * remote uri and media details, and builds content-service download URLs from that uri. Thumbnail
 * URLs pass through appendExtInfoAfterImageUrl, which adds the extra query info from the static
 * map. Original-image URLs are returned without it.
 */
package com.nd.bookreview.bussiness;

import com.nd.smartcan.content.CsManager;

import java.util.HashMap;
import java.util.Map;

import utils.UrlUtils;

/**
 * 附件信息封装（图片、音频）
 */

public class AttachInfo {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_ADD = -1;

    /**
     * Extra info appended to image links. It is built once in the static block and holds the
     * single pair profile=remove.
     */
    private static Map<String, String> sImageExtInfo;

    static {

        sImageExtInfo = new HashMap<>();
        sImageExtInfo.put("profile", "remove");
    }

    //remote info
    public int type;
    private String uri;

    public String getTempNewUri() {
        return tempNewUri;
    }

    public void setTempNewUri(String tempNewUri) {
        this.tempNewUri = tempNewUri;
    }

    private String tempNewUri;

    //only for image
    public String imageExt;
    public int width, height;
    public long size;

    //only for audio
    public int duration;

    public boolean isRecommendList;

    public AttachInfo(int type) {
        this.type = type;
    }

    public AttachInfo(int type, String uri) {
        this.type = type;
        this.uri = uri;
    }

    public AttachInfo(int type, String uri, String ext) {
        this.type = type;
        this.uri = uri;
        this.imageExt = ext;
    }

    public AttachInfo(int type, String uri, int duration) {
        this.type = type;
        this.uri = uri;
        this.duration = duration;
    }

    public String getImageThumbUrl() {

        // Asks the content service for the 160-size variant of uri, then appends the
        // profile=remove info through appendExtInfoAfterImageUrl.
        return appendExtInfoAfterImageUrl(CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_160));
    }

    public String getImageThumbUrlWithJpg() {
        return getImageThumbUrl();
    }

    public String getImageOriginal() {
        String imageUrl;
        // The match ignores case but includes the dot, so ".GIF" gets the original file, while
        // "gif" without a dot or a null imageExt gets the 960 variant. Neither branch appends the
        // extra info that thumbnails carry.
        if (imageExt != null && imageExt.equalsIgnoreCase(".gif")) {

            // gif 用原始图片
            imageUrl = CsManager.getDownCsUrlByRangeDen(uri);
        } else {

            // 其他格式使用 960 尺寸的图片
            imageUrl = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_960);
        }
        return imageUrl;
    }

    public String getUri() {
        return uri;
    }

    public static String appendExtInfoAfterImageUrl(String original) {

        return UrlUtils.appendExtInfoAfterUrl(original, sImageExtInfo);
    }
}
