// Stand-in for the SmartCan content service's CsManager (outside code): builds content-service
// (CS) addresses and moves files to and from it over HTTP. The service base URL is a setting: the
// system property "cs.host" (e.g. "https://cs.example.com/v0.1/"); nothing here
// names a host.
package com.nd.smartcan.content;

import android.net.Uri;

import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public final class CsManager {
    public static final String PROP_HOST = "cs.host";
    /** CS service (bucket) holding user avatars; system property, default "cscommon". */
    public static final String PROP_AVATAR_SERVICE = "cs.avatar_service";

    private CsManager() {
    }

    /** Image renditions the CS can serve, by edge length in pixels. */
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480),
        SIZE_640(640), SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        @Override
        public String toString() {
            return String.valueOf(size);
        }
    }

    /** Image formats the CS can convert a rendition to. */
    public enum CS_FILE_TYPE {
        JPG, PNG, WEBP;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    /** Progress of a transfer in bytes (total -1 when unknown). */
    public interface TransferProgress {
        void onProgress(long done, long total);
    }

    /** The CS base URL, always ending with "/" ("" when none is configured). */
    public static String getCsDownPreHost() {
        String h = System.getProperty(PROP_HOST, "");
        return h.isEmpty() || h.endsWith("/") ? h : h + "/";
    }

    public static String getDownCsUrlByRangeDen(String dentryId) {
        return getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size) {
        return getDownCsUrlByRange(dentryId, null, null, sizeOf(size), null, null, null);
    }

    public static String getDownCsUrlByRangeDen(String dentryId, CS_FILE_SIZE size, CS_FILE_TYPE type) {
        return getDownCsUrlByRange(dentryId, null, null, sizeOf(size), null, null,
                type == null ? null : type.toString());
    }

    public static String getDownCsUrlByRangePath(String path) {
        return getDownCsUrlByRange(null, path, null, null, null, null, null);
    }

    public static String getDownCsUrlByRangePath(String path, CS_FILE_SIZE size) {
        return getDownCsUrlByRange(null, path, null, sizeOf(size), null, null, null);
    }

    /** Address of a file published under the CS "static" area. */
    public static String getDownCsUrlByStatic(String location) {
        if (location == null) {
            return null;
        }
        return getCsDownPreHost() + "static/" + (location.startsWith("/") ? location.substring(1) : location);
    }

    /**
     * Download address of a file given by dentry id or by path (one of them), with the optional
     * session, rendition size, version, attachment name and image format as query parameters.
     */
    public static String getDownCsUrlByRange(String dentryId, String path, String session, String size,
                                             String version, String attachName, String ext) {
        if (isEmpty(dentryId) && isEmpty(path)) {
            return null;
        }
        StringBuilder url = new StringBuilder(getCsDownPreHost()).append("download?");
        url.append(isEmpty(dentryId) ? "path=" + Uri.encode(path, "/") : "dentryId=" + Uri.encode(dentryId));
        appendParam(url, "session", session);
        appendParam(url, "size", size);
        appendParam(url, "version", version);
        appendParam(url, "attachment", attachName);
        appendParam(url, "ext", ext);
        return url.toString();
    }

    /** Same as getDownCsUrlByRange. */
    public static String getRealUrl(String dentryId, String path, String session, String size,
                                    String version, String attachName, String ext) {
        return getDownCsUrlByRange(dentryId, path, session, size, version, attachName, ext);
    }

    /** Avatar of a user: the avatar service's path "/{uid}/avatar/{uid}.jpg" at the given size. */
    public static String getRealAvatar(long uid, String realm, int size) {
        String service = System.getProperty(PROP_AVATAR_SERVICE, "cscommon");
        String path = "/" + service + "/" + uid + "/avatar/" + uid + ".jpg";
        String url = getDownCsUrlByRange(null, path, null, size > 0 ? String.valueOf(size) : null, null, null, null);
        return isEmpty(realm) ? url : url + "&realm=" + Uri.encode(realm);
    }

    /** Appends name=value (URL-encoded) to a URL that may already have a query. */
    public static String appendQuery(String url, String name, Object value) {
        if (value == null || String.valueOf(value).isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        appendParam(sb, name, String.valueOf(value));
        return sb.toString();
    }

    /** Sends file as the multipart field "file" (plus the text fields) to url; returns the answer. */
    public static String uploadFile(String url, File file, Map<String, String> fields, TransferProgress progress)
            throws ResourceException {
        String boundary = "----smartcan" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setChunkedStreamingMode(64 * 1024);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            try {
                if (fields != null) {
                    for (Map.Entry<String, String> f : fields.entrySet()) {
                        if (f.getValue() != null) {
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
                                    + "\"\r\n\r\n" + f.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                copy(new FileInputStream(file), out, file.length(), progress);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return readAnswer(conn);
        } catch (IOException e) {
            throw ioFailure(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Stores the body of a GET of url in target (parent directories are created). */
    public static File downloadFile(String url, File target, TransferProgress progress) throws ResourceException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            int code = conn.getResponseCode();
            if (code >= 400) {
                readAnswer(conn);
            }
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            OutputStream out = new FileOutputStream(target);
            try {
                copy(conn.getInputStream(), out, conn.getContentLength(), progress);
            } finally {
                out.close();
            }
            return target;
        } catch (IOException e) {
            throw ioFailure(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The response body; an HTTP error becomes a ResourceException with the parsed error body. */
    static String readAnswer(HttpURLConnection conn) throws IOException, ResourceException {
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            copy(in, buf, -1, null);
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        if (code >= 400) {
            ExtraErrorInfo info = null;
            try {
                info = text.trim().startsWith("{") ? ClientResourceUtils.stringToObj(text, ExtraErrorInfo.class) : null;
            } catch (ResourceException ignored) {
                // not an error body
            }
            throw new ResourceException(new Status(code, conn.getResponseMessage()), info, null);
        }
        return text;
    }

    private static void copy(InputStream in, OutputStream out, long total, TransferProgress progress)
            throws IOException {
        try {
            byte[] chunk = new byte[16 * 1024];
            long done = 0;
            int n;
            while ((n = in.read(chunk)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("transfer cancelled");
                }
                out.write(chunk, 0, n);
                done += n;
                if (progress != null) {
                    progress.onProgress(done, total);
                }
            }
        } finally {
            in.close();
        }
    }

    private static ResourceException ioFailure(IOException e) {
        Status s = e instanceof SocketTimeoutException ? Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
                : Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED;
        return new ResourceException(s, null, e);
    }

    private static void appendParam(StringBuilder url, String name, String value) {
        if (isEmpty(value)) {
            return;
        }
        char last = url.charAt(url.length() - 1);
        if (url.indexOf("?") < 0) {
            url.append('?');
        } else if (last != '?' && last != '&') {
            url.append('&');
        }
        url.append(name).append('=').append(Uri.encode(value));
    }

    private static String sizeOf(CS_FILE_SIZE size) {
        return size == null ? null : size.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
