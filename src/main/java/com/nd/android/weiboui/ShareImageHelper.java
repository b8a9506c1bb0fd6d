package com.nd.android.weiboui;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a shared image
 * to the cache; uploading to the content service is not available here, so the upload answers
 * an empty dentry id (the share is posted without the image).
 */
public class ShareImageHelper {

    public static String downloadImage(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            File f = new File(UserSession.getCacheDir(), "share_" + System.currentTimeMillis() + ".img");
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(f)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                c.disconnect();
            }
            return f.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public String[] uploadImage(String localPath, long orgId, long vorgId) throws DaoException {
        return new String[]{""};
    }
}
