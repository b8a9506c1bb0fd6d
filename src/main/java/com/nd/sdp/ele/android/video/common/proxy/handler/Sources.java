package com.nd.sdp.ele.android.video.common.proxy.handler;

import com.nd.sdp.ele.android.video.common.proxy.ProxyResponse;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads what an address names: a web address over HTTP, anything else as a local file
 * ("file://" allowed) that a proxy address was made for; any other local path answers 404.
 */
final class Sources {

    private Sources() {
    }

    static boolean isWeb(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    static File file(String url) {
        return new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
    }

    /** The address's content as an answer; a range asked for is passed on to a web source. */
    static ProxyResponse open(String url, String range, String mimeType) throws IOException {
        if (isWeb(url)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            int status = connection.getResponseCode();
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String type = connection.getContentType();
            return new ProxyResponse(status, type != null ? type : mimeType, body, connection.getContentLengthLong());
        }
        File file = file(url);
        if (!GetUrlUtil.isLocalTarget(url) || !file.isFile()) {
            return new ProxyResponse(404, "text/plain", null, 0);
        }
        return new ProxyResponse(200, mimeType, new FileInputStream(file), file.length());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
