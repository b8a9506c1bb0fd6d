/*
 * Static helpers for the downloader: reading an error stream into a string, percent-encoding
 * characters above 255 in a URL, joining paths and moving a finished temp file into place.
 */
package com.nd.module_emotionmall.download;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class DownloadUtil {

    /**
     * 文件流转成字符串
     */
    public static String readStream(InputStream in, String cs) throws IOException {
        if (in != null) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();

            final byte[] buf = new byte[0x100];

            // Reads 256-byte chunks until end of stream, then decodes all bytes at once with the
            // named charset; a null stream returns null.
            for (int len = 0; (len = in.read(buf, 0, buf.length)) != -1; ) {
                out.write(buf, 0, len);
            }

            return new String(out.toByteArray(), cs);
        } else {
            return null;
        }
    }

    /**
     * 把字符串 转化成url编码
     */
    public static String encodeUrl(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Characters 0 to 255 pass through unchanged, spaces and reserved characters included;
            // others become their UTF-8 bytes, for example '中' becomes "%E4%B8%AD".
            if (c < 0 || c > 255) {
                byte[] b = {};
                try {
                    b = Character.toString(c).getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("DownloadUtil", "utf8URLencode: ", e);
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed; adding 256 maps -28 to 228 (E4), so each byte prints
                    // as two hex digits.
                    if (k < 0) {
                        k += 256;
                    }
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 根据dir和name构建完整的filePath
     */
    public static String joinPath(String baseDir, String name) {
        return new File(baseDir, name).getAbsolutePath();
    }

    public static void moveFile(File fileTmp, String filePath) {
        File targetFile = new File(filePath);
        // An existing target wins: the temp file stays where it is and nothing is overwritten.
        if (!targetFile.exists()) {
            fileTmp.renameTo(targetFile);
        }
    }
}
