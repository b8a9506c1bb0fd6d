/*
 * Downloads one URL into saveDir/fileName on its own thread, resuming from a ".tmp" file beside
 * the target and renaming it into place when the body ends. run calls prepareDirectory, which
 * builds filePath, then download, which opens a connection through openConnection2 with an auth
 * token, sends a Range header starting at the temp file's length, follows 302 redirects and
 * streams into a RandomAccessFile. Every state change goes to the DownloadDispatcher through the
 * notify methods. I/O failures are retried with a 2-second pause; the writer stays open across
 * attempts and is closed only once isStop is set.
 */
package com.nd.module_emotionmall.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.sdk.helper.http.AuthHeaderBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadThread extends Thread implements DownloadTask2 {
    protected String url = "";
    /**
     * Once a 302 sets redirected, every later attempt of this task requests redirectUrl instead of
     * url.
     */
    protected String redirectUrl = "";
    protected String saveDir;
    protected String fileName;
    protected String filePath;
    protected Context context;
    protected DownloadDispatcher listener;
    protected boolean redirected;
    /**
     * Fraction of bytes done, from 0 to 1; set to 1 on success and otherwise updated only on the
     * throttled progress steps in download.
     */
    protected float progress;

    /**
     * Time of the last onDownloading callback, used to space those callbacks more than 333 ms
     * apart.
     */
    private long lastUpdateTime;

    public DownloadThread(DownloadDispatcher listener, String url, String saveDir, String fileName) {
        this.listener = listener;
        this.context = listener.getContext();
        this.url = url;
        this.saveDir = saveDir;
        this.fileName = fileName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Releases one attempt's resources: the stream and connection are always released, but the
     * temp-file writer is closed only when isStop is true, because a retry keeps writing through
     * the same RandomAccessFile. Close failures are only logged.
     */
    private void closeResources(boolean isStop, InputStream in, RandomAccessFile out, HttpURLConnection urlConn) {
        Log.i("DownloadThread", "doSomeClean :: [ " + isStop + " ] -->" + url);
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                Log.e("DownloadThread", "doSomeClean: ", e);
            }
        }

        if (isStop && out != null) {
            try {
                out.close();
            } catch (IOException e) {
                Log.e("DownloadThread", "doSomeClean: ", e);
            }
        }

        if (urlConn != null) {
            try {
                urlConn.disconnect();
            } catch (Exception e) {
                Log.e("DownloadThread", "doSomeClean: ", e);
            }
        }
    }

    @Override
    public int getDownloadId() {
        // Derived from the URL string, so two tasks for the same URL report the same id.
        return url.hashCode();
    }

    /**
     * 建立一个HTTP连接
     *
     * @param urlStr 地址
     * @return HttpURLConnection
     */
    public HttpURLConnection openConnection2(String urlStr) {
        try {
            String token = AuthHeaderBuilder.encodeAuthorization(urlStr);
            StringBuffer urlPathToken = new StringBuffer(urlStr);
            // The token goes in as a query parameter, "&token=" when the URL already has a query
            // and "?token=" otherwise; an empty token leaves the URL unchanged.
            if (!TextUtils.isEmpty(token)) {
                if (urlStr.contains("?")) {
                    urlPathToken.append("&").append("token=").append(token);
                } else {
                    urlPathToken.append("?").append("token=").append(token);
                }
            }
            // CR LF pairs are stripped, then characters above 255 are percent-encoded by encodeUrl
            // before the URL is parsed.
            URL url = new URL(DownloadUtil.encodeUrl(urlPathToken.toString().replaceAll("\r\n", "")));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Connect and read timeouts are 10 seconds each; a stalled read throws an IOException,
            // which download treats as a retryable failure.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            return conn;
        } catch (IOException e) {
            Log.e("DownloadThread", "Exception : ", e);
        }
        return null;
    }

    public void notifyStart(int downloadId, long completeSize) {
        if (listener != null) {
            listener.onDownloadStart(this, completeSize);
        }
    }

    public void notifyPreparing(int downloadId, long completeSize, long totalBytes) {
        if (listener != null) {
            listener.onDownloadPrepare(this, completeSize, totalBytes);
        }
    }

    public void notifyError(int downloadId, long completeSize, long totalBytes, String errMsg) {
        if (listener != null) {
            listener.onDownloadInterrupt(this, completeSize, totalBytes, errMsg);
        }
    }


    @Override
    public String getDownloadURL() {
        return url;
    }

    /**
     * Fires the pre-complete callback first, then the complete callback through notifyFinished.
     */
    public void notifySuccess(int downloadId, long fileSize) {
        if (listener != null) {
            listener.onDownloadPreComplete(this, fileSize);
        }
        notifyFinished(downloadId, fileSize);
    }

    public void notifyProgress(int downloadId, long completeSize, long totalBytes) {
        if (listener != null) {
            listener.onDownloading(this, completeSize, totalBytes);
        }
    }

    @Override
    public String getFilePath() {
        // Returns the directory, not the joined path held in filePath.
        return saveDir;
    }

    public void notifyFinished(int downloadId, long fileSize) {
        if (listener != null) {
            listener.onDownloadComplete(this, fileSize);
        }
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    public String getTempSuffix() {
        return ".tmp";
    }

    /**
     * Retries after the first attempt, so up to four attempts in total.
     */
    public int getRetryCount() {
        return 3;
    }

    protected void executeDownload() {
        prepareDirectory();
        download();
    }

    /**
     * Must run before download; without it filePath stays null and download fails with
     * Invalid_download_path.
     */
    public void prepareDirectory() {
        File tempDir = new File(saveDir);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        filePath = new File(saveDir, fileName).getAbsolutePath();
    }


    public void download() {
        int downloadId = getDownloadId();
        boolean isStop = false;
        long fileSize = 0;
        long doneSize = 0;
        HttpURLConnection urlConnection = null;
        int retryTimes = 0;
        InputStream input = null;
        byte[] buffer = new byte[2048];
        if (filePath == null) {
            notifyError(downloadId, 0, 0, "ERROR.Invalid_download_path");
            return;
        }
        String fileTmpPath = filePath + getTempSuffix();
        File fileTmp = null;
        RandomAccessFile fileWriter = null;
        try {
            // An existing target file counts as finished: success is reported with its length and
            // no request is made.
            File targetFile = new File(filePath);
            if (targetFile.exists()) {
                fileSize = targetFile.length();
                progress = 1;
                notifySuccess(downloadId, fileSize);
                return;
            }
            fileTmp = new File(fileTmpPath);
            if (!fileTmp.exists()) {
                fileTmp.createNewFile();
            }
            fileWriter = new RandomAccessFile(fileTmpPath, "rw");
            // Bytes left by an earlier run become the resume offset sent in the Range header.
            doneSize = fileTmp.length();
            notifyStart(downloadId, doneSize);
        } catch (IOException e) {
            Log.e("DownloadThread", "Exception", e);
            notifyError(downloadId, doneSize, fileSize, "ERROR.access_file_failure");
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e2) {
                    Log.e("DownloadThread", "IOException", e2);
                }
            }
            return;
        }

        // retryTimes grows only on IOException, so redirects and normal returns use up no
        // attempts.
        while (retryTimes <= getRetryCount()) {
            if (retryTimes > 0) {
                Log.i("DownloadThread", "Download retry [ " + retryTimes + " ] -->" + url);
            }

            try {

                String urlDownload = this.url;
                if (redirected) {
                    urlDownload = redirectUrl;
                }

                urlConnection = openConnection2(urlDownload);
                if (urlConnection == null) {
                    notifyError(downloadId, doneSize, fileSize, "ERROR.bad_connection");
                    isStop = true;
                    return;
                }

                // "bytes=N-" asks for everything from offset N; after a failed attempt doneSize
                // already includes the bytes written, so the retry resumes there.
                String property = "bytes=" + doneSize + "-";
                urlConnection.setRequestProperty("Range", property);

                urlConnection.connect();

                // -1 when the server sends no length; for a ranged reply, the length of the
                // remaining part only.
                fileSize = urlConnection.getContentLength();

                int rspCode = urlConnection.getResponseCode();
                if (rspCode == 302) {
                    String path = urlConnection.getHeaderField("Location");
                    if (!TextUtils.isEmpty(path)) {
                        redirectUrl = path;
                        redirected = true;
                        // a redirect neither counts as a retry nor waits
                        continue;
                    }
                }

                // An unknown length ends the task without retrying; for a 403 the error body is
                // parsed as JSON, and a "code" matching one of the five listed values replaces the
                // generic message.
                if (fileSize == -1) {
                    String errMsg = "ERROR.connection_content_empty";
                    if (rspCode == 403) {
                        try {
                            String strError = DownloadUtil.readStream(urlConnection.getErrorStream(), "utf-8");
                            JSONObject errorObj = new JSONObject(strError);
                            if (errorObj.has("code")) {
                                String code = String.valueOf(errorObj.get("code"));
                                if (code.equals("IME/PACKAGE_NOT_FOUND") || code.equals("IME/BILL_REQUIRED") || code.equals("IME/VIP_REQUIRED") || code.equals("IME/VIP_RANK_REQUIRED") || code.equals("IME/RANK_REQUIRED")) {
                                    errMsg = code;
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("DownloadThread", "startDownload: ", e);
                            errMsg = "ERROR.connection_content_empty";
                        }
                    }
                    notifyError(downloadId, doneSize, fileSize, errMsg);
                    isStop = true;
                    return;
                }

                if (rspCode == HttpURLConnection.HTTP_OK && doneSize > 0) {
                    // The server sent the whole body instead of the range, so the temp file starts over.
                    doneSize = 0;
                    fileWriter.setLength(0);
                }

                if (fileSize == doneSize) {
                    progress = 1;
                    notifySuccess(downloadId, fileSize);
                    isStop = true;
                    return;
                }

                // Turns the remaining length into the total: with 1000 bytes on disk and a
                // Content-Length of 4000, fileSize becomes 5000 and progress is measured against
                // it.
                fileSize += doneSize;
                int readSize = 0;
                notifyPreparing(downloadId, doneSize, fileSize);

                // Writing starts at doneSize, so new bytes follow the kept ones, or start at 0
                // after a full-body reset.
                fileWriter.seek(doneSize);
                input = urlConnection.getInputStream();

                int readCount = 0;
                while ((readSize = input.read(buffer)) != -1) {
                    // Interruption is checked once per chunk, so a cancel takes effect only after
                    // the next read returns.
                    if (isInterrupted()) {
                        notifyError(downloadId, doneSize, fileSize, "ERROR.user_cancel");
                        isStop = true;
                        return;
                    }
                    try {
                        fileWriter.write(buffer, 0, readSize);
                    } catch (IOException e) {
                        notifyError(downloadId, doneSize, fileSize, "ERROR.write_file_failure");
                        isStop = true;
                        return;
                    }
                    doneSize += readSize;
                    // Progress is recomputed on reads 0, 50, 100 and so on, up to about 100 KB
                    // apart with the 2048-byte buffer, and the callback is further held back until
                    // more than 333 ms have passed since the last one.
                    if ((readCount % 50) == 0) {
                        progress = (doneSize * 1.0f) / fileSize;
                        long cur = System.currentTimeMillis();
                        if (cur - lastUpdateTime > 333) {
                            notifyProgress(downloadId, doneSize, fileSize);
                            lastUpdateTime = cur;
                        }
                    }
                    readCount++;
                }
                // Reaching end of stream counts as complete; the temp file is renamed to filePath
                // only if no file already sits there.
                DownloadUtil.moveFile(fileTmp, filePath);
                progress = 1;
                notifySuccess(downloadId, fileSize);
                isStop = true;
                return;
            } catch (IOException e) {
                Log.e("DownloadThread", "IOException", e);
                // With a retry count of 3, failures one to three sleep 2 s and loop; the fourth
                // sets isStop and reports retry_overcount, and the loop condition then ends the
                // method.
                retryTimes++;
                if (retryTimes > getRetryCount()) {
                    isStop = true;
                }
                if (isStop) {
                    notifyError(downloadId, doneSize, fileSize, "ERROR.connection_retry_overcount");
                } else {
                    try {
                        // An interrupt during the pause is reported as a user cancel.
                        Thread.sleep(2000);
                    } catch (InterruptedException e2) {
                        Log.e("DownloadThread", "startDownload: ", e2);
                        notifyError(downloadId, doneSize, fileSize, "ERROR.user_cancel");
                        isStop = true;
                        return;
                    }
                }
            } finally {
                // Runs on every exit, including the continue after a redirect; with isStop false
                // the writer survives for the next attempt.
                closeResources(isStop, input, fileWriter, urlConnection);
                Log.i("DownloadThread", "onDownloadSafeQuit");
            }
        }
    }

    @Override
    public void run() {
        executeDownload();
    }
}
