/*
 * Sends tracking traffic over HttpURLConnection. upload turns collected data into a JSON payload,
 * gzips it and POSTs it to the collect path for the app key. fetchConfig GETs the tracking
 * configuration for the same key and parses it into a ServeConfig. The private post helper reports
 * I/O failures as returned text rather than exceptions, and upload treats only the exact string
 * "Success" as success. No state is kept between calls; each request opens and disconnects its own
 * connection.
 */
package com.nd.cloudatlas.transport;

import android.util.Log;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.UploadPayloadBuilder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Tracking Client, use to upload data.
 */
public final class HttpTrackingClient implements TrackingClient {

    public HttpTrackingClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean upload(CollectedData collectedData) {
        // Stays false unless post returns exactly "Success"; any exception, including one from
        // building the payload, is caught below and also leaves it false.
        boolean success = false;
        try {
            String content15 = UploadPayloadBuilder.buildUploadJson(collectedData);
            // A null payload means nothing is sent, but upload still returns false here rather
            // than true.
            if (content15 == null) {
                CloudLog.debug("No need to upload");
            } else {
                CloudLog.debug("Upload" + content15);
                String requestResult = HttpTrackingClient.post(Constant.HOST + "v0.1/" + AppInfoResolver.getAppKey
                        () + "/action/collect" , content15);
                CloudLog.debug("Result = " + requestResult);

                // post maps an empty or blank 200 body to "Success", so any non-blank server reply
                // other than the literal text "Success" counts as a failed upload.
                if ("Success".equals(requestResult)) {
                    success = true;
                }
            }
        } catch (Exception e) {
            CloudLog.error("UploadData Error:" + Log.getStackTraceString(e));
        }

        return success;
    }

    @Override
    public ServeConfig fetchConfig() {
        ServeConfig result = null;
        try {
            String requestResult = httpGet(Constant.CONFIG_HOST + "v0.1/config/tracking/" + AppInfoResolver.getAppKey());
            CloudLog.debug("ServeConfig request result = success :" + requestResult);
            // Parsing sits inside the try, but only IOException is caught, so only a failed
            // request yields the null result below.
            result = ServeConfig.fromJsonString(requestResult);
        } catch (IOException e) {
            e.printStackTrace();
            CloudLog.debug("ServeConfig request result =fail");
            result = null;
        }

        return result;
    }

    /**
     * Returns the joined body of a 2xx response; every other outcome throws IOException, whose
     * message is the trimmed error body for a 400 that has one, or else the code and reason.
     */
    public static String httpGet(String url) throws IOException {
        HttpURLConnection conn = null;
        // Only a capacity hint for the StringBuilder, never a read limit; 1024 is used when the
        // server sends no length.
        int contentLength = 1024;
        try {
            System.currentTimeMillis();
            if (url.toLowerCase().startsWith("https://")) {
                conn = (HttpsURLConnection) new URL(url)
                        .openConnection();
                ((HttpsURLConnection) conn)
                        .setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory
                                .getDefault());
            } else {
                conn = (HttpURLConnection) new URL(url).openConnection();
            }

            conn.setRequestMethod("GET");

            conn.setUseCaches(false);
            conn.setDoInput(true);

            // Calling getResponseCode sends the request, so all request settings must come before
            // this line.
            int responseCode = conn.getResponseCode();
            CloudLog.warn("request config, request code = " + responseCode);
            if (responseCode >= 200 && responseCode < 300) {
                // -1 means the length is unknown
                contentLength =
                        (-1 != conn.getContentLength()) ? conn.getContentLength() : 1024;
                StringBuilder builder = new StringBuilder(contentLength);
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = br.readLine();
                // readLine drops line terminators, so a body "a\nb" comes back as "ab".
                while (line != null) {
                    builder.append(line);
                    line = br.readLine();
                }
                String resp = builder.toString();
                return resp;
            } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST && conn.getErrorStream() != null) {
                StringBuilder builder = new StringBuilder(contentLength);
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getErrorStream()));

                String line = br.readLine();
                while (line != null) {
                    builder.append(line);
                    line = br.readLine();
                }
                String resp = builder.toString().trim();
                // A blank 400 error body falls through to the generic exception below.
                if (resp.length() > 0) {
                    throw new IOException(resp);
                }
            }

            // A 404, for example, throws with the message "404 Not Found".
            throw new IOException("" + responseCode + " " + conn.getResponseMessage());

        } finally {

            // Runs on both the return and the throw paths, so the connection is always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns the response body of a 200, "Success" when that body is blank, or a failure message
     * or stack trace text otherwise.
     */
    private static String post(String postUrl, String content) {
        String result = "";

        DataOutputStream output = null;
        HttpURLConnection conn = null;

        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream gout = null;

        try {
            URL url = new URL(postUrl);

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);


            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");

            // The JSON is encoded as UTF-8 before compression, matching the Charset header.
            byte[] data = content.getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");

            //gzip压缩
            conn.setRequestProperty("Content-Encoding", "gzip");
            outputStream = new ByteArrayOutputStream();
            gout = new GZIPOutputStream(outputStream);
            gout.write(data);
            // finish writes the gzip trailer into the memory buffer; reading the bytes before this
            // would send an incomplete stream.
            gout.finish();

            data = outputStream.toByteArray();
            // The declared length is the compressed size, not the size of the original JSON.
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));

            output = new DataOutputStream(conn.getOutputStream());
            output.write(data);
            output.flush();
            int responseCode = conn.getResponseCode();

            // Only 200 counts; other 2xx codes such as 204 take the failure branch.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream input = conn.getInputStream();
                ByteArrayOutputStream output2 = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    output2.write(buffer, 0, n);
                }
                input.close();
                output2.close();
                // Decodes with the platform default charset, not the UTF-8 used for the request.
                result = new String(output2.toByteArray());
                if ("".equals(result) || result.trim().length() == 0) {
                    result = "Success";
                }
            } else {
                conn.disconnect();
                CloudLog.warn("Upload failed, error code = " + responseCode);
                // The text starts with "Upload failed", so upload sees it as a failure.
                result = "Upload failed, error code = " + responseCode + ";" + conn.getResponseMessage();
            }

        } catch (MalformedURLException e) {
            CloudLog.error("UploadData MalformedURLException:" + Log.getStackTraceString(e));
            // No catch is reached after result has been assigned, so result is still empty here
            // and the returned value is just the stack trace text, which upload does not accept as
            // "Success".
            result = result + Log.getStackTraceString(e);
        } catch (UnsupportedEncodingException e) {
            CloudLog.error("UploadData UnsupportedEncodingException:" + Log.getStackTraceString(e));
            result = result + Log.getStackTraceString(e);
        } catch (ProtocolException e) {
            CloudLog.error("UploadData ProtocolException:" + Log.getStackTraceString(e));
            result = result + Log.getStackTraceString(e);
        } catch (IOException e) {
            CloudLog.error("UploadData IOException:" + Log.getStackTraceString(e));
            result = result + Log.getStackTraceString(e);
        } finally {
            // Each close has its own try, so one failing close does not stop the others or the
            // final disconnect.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    CloudLog.error("UploadData MalformedURLException:" + Log.getStackTraceString(e));
                }
            }

            if (gout != null) {
                try {
                    gout.close();
                } catch (IOException e) {
                    CloudLog.error("UploadData MalformedURLException:" + Log.getStackTraceString(e));
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    CloudLog.error("UploadData MalformedURLException:" + Log.getStackTraceString(e));
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return result;
    }
}
