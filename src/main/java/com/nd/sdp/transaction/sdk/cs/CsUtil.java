/*
 * Builds content-service download URLs by handing locations to CsManager, and holds folder names
 * for images, audio and video.
 */
package com.nd.sdp.transaction.sdk.cs;

import com.nd.smartcan.content.CsManager;

/**
 * Cs工具类
 */

public class CsUtil {

    public static final String CS_IMAGE_FOLDER = "/image";
    public static final String CS_AUDIO_FOLDER = "/audio";
    public static final String CS_VIDEO_FOLDER = "/video";

    /**
     * 获取CS下载地址前缀
     *
     */
    public static String getCsBaseUrl() {
        return CsManager.getCsDownPreHost();
    }

    /**
     * 根据location构造完整的CS静态文件下载路径
     *
     */
    private static String getCsUrlByStatic(String location) {
        return CsManager.getDownCsUrlByStatic(location);
    }

    /**
     * 获取图片在CS上的存储路径, 位于CS上的images/xxx
     */
    public static String getCsImagesPath() {
        return "images";
    }

    /**
     * 获取图片的下载地址
     */
    public static String getCsImagesUrl(String fileNameOnCs) {
        // The location is the images path, a slash and the file name, so "a.png" becomes
        // "images/a.png" before CsManager turns it into a full static URL.
        return getCsUrlByStatic(getCsImagesPath()
                + "/"
                + fileNameOnCs);
    }
}
