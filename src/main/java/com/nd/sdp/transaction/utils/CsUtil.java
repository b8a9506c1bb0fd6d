/*
 * String helpers for content-service downloads: they build download URLs through CsManager and cut
 * a file name or a local path out of a stored string.
 */
package com.nd.sdp.transaction.utils;

import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

public class CsUtil {

    public static final String CS_AUDIO_FOLDER = "/audio";
    public static final String CS_IMAGE_FOLDER = "/image";

    public CsUtil() {
    }

    public static String getCsBaseUrl() {
        return CsManager.getCsDownPreHost();
    }

    private static String getCsUrlByStatic(String path) {
        return CsManager.getDownCsUrlByStatic(path);
    }

    public static String getCsImagesPath() {
        return "images";
    }

    public static String getCsImagesUrl(String name) {
        // Passes "images/" plus the name, e.g. "images/a.png", to CsManager's static download URL
        // method.
        return getCsUrlByStatic(getCsImagesPath() + "/" + name);
    }
    /**
     * 路由服务方式
     * @param csIds csId
     * @return 下载地址
     */
    public static String convertCsHostUrl(String csIds){
        return CsManager.getDownCsUrlByRangeDen(csIds);
    }

    /**
     * 从Uri中分割文件名称或者csId，未找到分隔符时返回空串
     * @param uri Uri
     * @return 截取后的文件名称
     */
    public static String splitFileName(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            // Keeps what follows the last '/': "a/b/c.png" gives "c.png", a trailing slash gives
            // "", and a string with no '/' gives ""; null or empty input is returned unchanged.
            int lastSeperator = uri.lastIndexOf("/");
            int length = uri.length();
            if (lastSeperator == -1 || length <= 1) {
                uri = "";
            } else {
                uri = uri.substring(lastSeperator + 1, length);
            }
        }
        return uri;
    }

    /**
     * 截取localPath中最后一个||之后的部分
     * @param uri 原路径
     * @return 本地路径，未找到时返回空串
     */
    public static String splitLocalPath(String uri) {
        if(!TextUtils.isEmpty(uri)){
            // The value after the last "||" is the local path, e.g. "id||/sd/a.mp3" gives
            // "/sd/a.mp3"; no "||", or nothing after it, gives "".
            int lastSeperator = uri.lastIndexOf("||");
            int length = uri.length();
            if(lastSeperator == -1 || length <= 1){
                uri = "";
            }else{

                String downTemp = "isDownFile=false";
                String destTemp = uri.substring(lastSeperator + 2, length);
                if(TextUtils.isEmpty(destTemp)){
                    uri = "";
                }else if(downTemp.equals(destTemp)){
                    //末尾是isDownFile=false时取前一段
                    String header = uri.substring(0, lastSeperator);
                    // When the tail is the isDownFile=false flag, the path is the segment before
                    // it: "id||/sd/a.mp3||isDownFile=false" gives "/sd/a.mp3".
                    int lastSeperator1 = header.lastIndexOf("||");
                    int length1 = header.length();
                    if(lastSeperator1 == -1 || length1 <= 1){
                        uri = "";
                    }else{
                        uri = header.substring(lastSeperator1 + 2, length1);
                    }
                }else{
                    uri = uri.substring(lastSeperator + 2, length);
                }
            }
        }
        return uri;
    }
}
