package com.nd.sdp.im.common.utils.encrypt;

import com.nd.android.sdp.netdisk.sdk.common.util.StringUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file's bytes, as lower-case hex.
 */
public final class MD5ArithmeticUtils {

    private MD5ArithmeticUtils() {
    }

    /** MD5 of the file at the path; null when it can't be read. */
    public static String getMd5(String path) throws NoSuchAlgorithmException {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // read gives -1 at the end; the file is hashed 8 KB at a time, never held whole.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return StringUtil2.bytesToHex(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                // A failed close is ignored; the result is already decided by then.
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
