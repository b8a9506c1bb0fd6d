/*
 * Caches whether external storage is mounted, and tells GIF files apart by reading their first
 * three bytes.
 */
package com.nd.android.im.im_email.ui.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件存储工具类
 */
public final class StorageUtils {

    /**
     * Stays null until the first isExternalStorageMounted call. After that the first answer is
     * kept for the life of the process, so later mounts or unmounts are not seen.
     */
    private static Boolean externalStorageMounted = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 外部存储设备是否可用
     */
    public static boolean isExternalStorageMounted() {
        if (externalStorageMounted == null) {
            externalStorageMounted = Boolean.valueOf(queryExternalStorageState());
        }
        return externalStorageMounted.booleanValue();
    }

    private static boolean queryExternalStorageState() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isGifFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        boolean isGif = false;
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            byte[] header = new byte[3];//gif文件的文件头前三个字节对应的是：GIF
            // A file shorter than three bytes leaves zero bytes in the header, so a 2-byte file
            // gives a string that cannot match. An empty file makes read return -1, and isGif
            // stays false.
            if (is.read(header) > 0) {
                String gif = new String(header);
                //判断字符串是否相同
                isGif = gif.equalsIgnoreCase("gif");
            }
            // A return inside try still runs the finally block, which closes the stream. The final
            // return is reached only after a caught exception, and it gives false.
            return isGif;
        } catch (RuntimeException ex) {
            Log.w("EmailStorageUtils", "isGifFile: " + ex);
        } catch (IOException ex) {
            Log.w("EmailStorageUtils", "isGifFile: " + ex);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                Log.w("EmailStorageUtils", "isGifFile: " + ex);
            }
        }
        return isGif;
    }
}
