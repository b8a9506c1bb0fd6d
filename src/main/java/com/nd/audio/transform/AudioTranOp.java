package com.nd.audio.transform;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Turns an audio file into text on the audio-to-text server (the component's "server_url"): the
 * file is posted as it is, with the target language as "lan", and the server answers
 * {"text": "..."}, or an error status with {"code": n, "message": "..."}. An empty or missing file,
 * or audio with no speech in it, fails with the engine's no-audio-data code.
 */
public class AudioTranOp {
    /** The engine's code for audio with no data in it. */
    public static final int ERROR_NO_AUDIO_DATA = 10118;

    public Observable<String> getTranslateObservable(Context context, final String audioPath,
                                                     final TargetLanguage targetLanguage) {
        // Runs the blocking request on the io scheduler and delivers the text or error on the main
        // thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String text = translate(audioPath, targetLanguage);
                    subscriber.onNext(text);
                    subscriber.onCompleted();
                } catch (SpeechError | IOException | JSONException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private String translate(String audioPath, TargetLanguage targetLanguage)
            throws SpeechError, IOException, JSONException {
        File file = audioPath == null ? null : new File(audioPath);
        // A missing path, a folder or a zero-length file fails before any request is made.
        if (file == null || !file.isFile() || file.length() == 0) {
            throw new SpeechError(ERROR_NO_AUDIO_DATA, "no audio data");
        }
        String server = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(AudioTranComponent.COMPONENT_ID)
                .getProperty(AudioTranComponent.PROPERTY_SERVER_URL, null);
        // A missing server is an IOException, not the no-audio-data SpeechError.
        if (TextUtils.isEmpty(server)) {
            throw new IOException("no audio-to-text server is set");
        }
        // "lan" joins an existing query with "&": a server ending "?k=1" becomes "?k=1&lan=zh".
        HttpURLConnection connection = (HttpURLConnection) new URL(server
                + (server.contains("?") ? "&" : "?") + "lan=" + URLEncoder.encode(targetLanguage.getLan(), "UTF-8"))
                .openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Closing the output stream here completes the request body before the response is
            // read.
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx, getInputStream throws, so the body comes from getErrorStream, which
            // may be null.
            InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (body != null) {
                try (InputStream in = body) {
                    copy(in, answer);
                }
            }
            // An empty body parses as "{}" so the opt defaults apply. A body that is not JSON
            // throws JSONException.
            JSONObject json = new JSONObject(answer.size() == 0 ? "{}" : answer.toString("UTF-8"));
            if (status >= 400) {
                // The server's code and message are preferred. A 500 with an empty body gives
                // SpeechError(500, "HTTP 500").
                throw new SpeechError(json.optInt("code", status), json.optString("message", "HTTP " + status));
            }
            String text = json.optString("text", "");
            // An empty answer is reported with the same code as an empty file.
            if (text.isEmpty()) {
                throw new SpeechError(ERROR_NO_AUDIO_DATA, "no speech in the audio");
            }
            return text;
        } finally {
            // Disconnects on every path, success or exception.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks. The caller owns the streams and closes them.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
