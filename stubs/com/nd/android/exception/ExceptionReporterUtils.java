package com.nd.android.exception;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the exception reporter SDK's ExceptionReporterUtils, which is outside code.
 * Stored exceptions are written to android.util.Log and kept in a bounded in-memory queue;
 * {@link #upload(Context)} posts the oldest batch (one text line per exception) to the upload
 * host, which must be set first (by {@link #setHost(String)} or the system property
 * "exception.report.host").
 */
public final class ExceptionReporterUtils {

    private static final String TAG = "ExceptionReporter";
    private static final int MAX_QUEUE = 500;
    private static final int BATCH = 20;
    private static final String PREFS = "exception_reporter";

    private static final LinkedList<String> QUEUE = new LinkedList<>();
    private static volatile String host = System.getProperty("exception.report.host");
    private static volatile int updateCount;

    private ExceptionReporterUtils() {
    }

    /** Time limit in milliseconds above which a slow operation is reported (property "exception.request.limit", default 3000). */
    public static long getRequestLimit() {
        return Long.getLong("exception.request.limit", 3000L);
    }

    public static String getUploadHost() {
        return host;
    }

    public static void setHost(String uploadHost) {
        host = uploadHost;
    }

    public static boolean canStore(Object exception) {
        return exception != null;
    }

    public static void storeException(Context context, Object exception) {
        if (exception == null) {
            return;
        }
        String line = System.currentTimeMillis() + " " + exception;
        Log.w(TAG, line);
        synchronized (QUEUE) {
            if (QUEUE.size() >= MAX_QUEUE) {
                QUEUE.removeFirst();
            }
            QUEUE.addLast(line);
        }
    }

    /** Posts the oldest batch; true when the server accepted it (the batch is then dropped). */
    public static boolean upload(Context context) {
        String target = host;
        List<String> batch;
        synchronized (QUEUE) {
            batch = new ArrayList<>(QUEUE.subList(0, Math.min(BATCH, QUEUE.size())));
        }
        updateCount = 0;
        if (batch.isEmpty()) {
            return true;
        }
        if (target == null || target.isEmpty()) {
            Log.w(TAG, "no upload host set");
            return false;
        }
        StringBuilder body = new StringBuilder();
        for (String s : batch) {
            body.append(s).append('\n');
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream os = conn.getOutputStream()) {
                os.write(body.toString().getBytes(Charset.forName("UTF-8")));
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.w(TAG, "upload rejected: HTTP " + code);
                return false;
            }
        } catch (Exception e) {
            Log.w(TAG, "upload failed", e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        synchronized (QUEUE) {
            QUEUE.subList(0, Math.min(batch.size(), QUEUE.size())).clear();
        }
        updateCount = batch.size();
        return true;
    }

    /** Number of exceptions sent by the last successful upload. */
    public static int getUpdateCount() {
        return updateCount;
    }

    public static void setLastUploadTime(Context context) {
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong("last_upload_time", System.currentTimeMillis()).apply();
        }
    }
}
