package com.nd.paysdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Posts a form off the UI thread and tells the callback the answer's bytes or the error. */
public final class HttpRequest {

    /** The result of an asynchronous request. */
    public interface RequestCallback {
        void onSuccess(byte[] responseBody);

        void onFailed(String error);
    }

    private HttpRequest() {
    }

    public static void postAsync(Context context, final String url, final Map<String, String> body,
                                 final RequestCallback callback) {
        // The callback is called from this runnable and is not posted back, so callers must switch
        // threads themselves.
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : body.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        // A null value is sent as an empty field, not as the text "null".
                        String value = e.getValue() == null ? "" : e.getValue();
                        // Key and value are encoded as UTF-8 form fields, e.g. "a b" becomes
                        // "a+b".
                        form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    // Codes of 400 and above count as failure, and the body of such an answer is
                    // not read.
                    if (conn.getResponseCode() >= 400) {
                        callback.onFailed("HTTP " + conn.getResponseCode());
                        return;
                    }
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buf = new byte[4096];
                        // read answers -1 at the end of the stream, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            answer.write(buf, 0, n);
                        }
                    }
                    callback.onSuccess(answer.toByteArray());
                } catch (Exception e) {
                    // Any exception, such as a malformed URL or a network error, ends in onFailed
                    // with its text.
                    callback.onFailed(String.valueOf(e));
                }
            }
        });
    }
}
