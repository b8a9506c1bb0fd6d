/*
 * Media helpers: hashing a local file to an MD5 hex string, building download and image URLs from
 * a dentryId through CsManager and ImageUrlFactory, checking that a local path exists, and naming
 * new .amr files with a random UUID.
 */
package com.nd.im.module_tm.sdk.factory;

import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.datatransfer.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.UUID;

import lombok.SneakyThrows;

public class MediaUtils {

    /**
     * 生成该文件的MD5字符串
     *
     * @param path 文件
     * @return MD5生成的唯一字符串
     */
    @SneakyThrows
    public static synchronized String getFileMd5(File path) {
        // SneakyThrows lets IO and digest exceptions escape unchecked, so a missing file throws
        // FileNotFoundException to the caller.
        final int MD5_BUFFER_SIZE = (1024 * 128);
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            final byte[] buffer = new byte[MD5_BUFFER_SIZE];
            final MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // Reads 128 KB chunks until read returns -1, feeding only the bytes actually read into
            // the digest.
            while (numRead != -1) {
                numRead = is.read(buffer);
                if (numRead > 0) {
                    md5.update(buffer, 0, numRead);
                }
            }
            return toHex(md5.digest());
        } finally {
            IoUtils.closeSilently(is);
        }
    }

    /**
     * 将byte[]转换为十六进制字符串
     *
     * @param bytes byte[]数据
     * @return 十六进制字符串
     */
    private static String toHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, high nibble first, so -1 gives ff and 10
            // gives 0a; a 16-byte MD5 digest becomes 32 characters.
            builder.append(Integer.toHexString((b >> 4) & 0x0F));
            builder.append(Integer.toHexString(b & 0x0F));
        }
        return builder.toString();
    }

    /**
     * 根据传递过来的dentryId来拼接该文件下载地址
     *
     * @param dentryId 该文件对应的路径id
     * @return 文件下载地址
     */
    public static String getDownUrl(String dentryId) {
        return CsManager.getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
    }

    /**
     * 根据dentryId和图片需要的尺寸拼接图片下载地址
     *
     * @param dentryId 该图片的dentryId
     * @param wh 图片尺寸
     * @return 图片下载地址
     */
    public static String getImageUrl(String dentryId, String wh) {
        return ImageUrlFactory.downUrl()
                .dentryId(dentryId)
                .size(Integer.parseInt(wh))
                .url();
    }

    /**
     * 判断本地文件是否存在
     *
     * @param path 本地文件路径
     * @return 文件存在返回true，反之false
     */
    public static boolean fileExists(String path) {
        // A null path makes the File constructor throw NullPointerException, which is caught and
        // reported as false.
        try {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        } catch (NullPointerException e) {
            return false;
        }
        return false;
    }

    /**
     * 随机生成语音文件名
     * @return String
     */
    public static String newAmrFileName() {
        return UUID.randomUUID() + ".amr";
    }

}
