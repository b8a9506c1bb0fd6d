package com.nd.android.weiboui;

import android.text.TextUtils;

import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads a shared image to the cache and uploads it to the content service, with the upload
 * session that the microblog service gives.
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

    /**
     * Returns {dentryId} of the uploaded image; null when there is no file or the upload fails.
     * Throws DaoException when the microblog service gives no upload session.
     */
    public String[] uploadImage(String localPath, long orgId, long vorgId) throws DaoException {
        if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
            return null;
        }
        Map<String, String> session = MicroblogManager.INSTANCE.getMicroblogListService().getImageSession(orgId, vorgId);
        if (session == null || TextUtils.isEmpty(session.get("session"))) {
            throw new DaoException(400, "upload session is empty");
        }
        ContentServiceUploadEntity entity = new ContentServiceUploadEntity();
        entity.file = new File(localPath);
        entity.fileName = entity.file.getName();
        entity.session = session.get("session");
        entity.path = session.get("path");
        final String[] dentryId = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        new ContentService_Upload().doUpload(UserSession.appContext, entity, new ContentServiceTransmitListener() {
            @Override
            public void onProgressed(String fieldName, long current, long total) {
            }

            @Override
            public void onSuccess(String fieldName, String fid, String response) {
                dentryId[0] = fid;
                done.countDown();
            }

            @Override
            public void onFail(String fieldName, String msg, int errCode) {
                done.countDown();
            }

            @Override
            public boolean isCancelled(String fieldName) {
                return false;
            }

            @Override
            public void onRefreshSession(ContentServiceUploadEntity e) {
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return TextUtils.isEmpty(dentryId[0]) ? null : new String[]{dentryId[0]};
    }
}
