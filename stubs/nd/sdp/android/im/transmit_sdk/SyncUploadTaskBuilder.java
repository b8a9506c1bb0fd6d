/*
 * Part of the stand-in for the transmit SDK (outside code): the synchronous upload. Like the
 * asynchronous one in TransmitManager it is a multipart HTTP POST of the file to
 * <base>/<service>/upload?path=..&scope=..[&md5=..], where <base> is the system property
 * "transmit.cs.base_url"; the JSON reply is read as the stored file's Dentry.
 */
package nd.sdp.android.im.transmit_sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.content.base.bean.Dentry;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ISyncUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.ISyncUploadTask;

final class SyncUploadTaskBuilder implements ISyncUploadTaskBuilder {
    private final String mServiceName;
    private String mFromPath;
    private String mToPath;
    private String mMd5;
    private boolean mPublic;
    private Object mTokenProvider;

    SyncUploadTaskBuilder(String serviceName) {
        mServiceName = serviceName;
    }

    @Override
    public ISyncUploadTaskBuilder setPublic() {
        mPublic = true;
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder fromPath(String localPath) {
        mFromPath = localPath;
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder toPath(String remotePath) {
        mToPath = remotePath;
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder quickTransmitBy(String md5) {
        mMd5 = md5;
        return this;
    }

    @Override
    public ISyncUploadTaskBuilder getTokenBy(Object tokenProvider) {
        mTokenProvider = tokenProvider;
        return this;
    }

    @Override
    public ISyncUploadTask build() {
        return new ISyncUploadTask() {
            @Override
            public Dentry submit() throws Exception {
                return upload();
            }
        };
    }

    private Dentry upload() throws IOException {
        if (TextUtils.isEmpty(mFromPath) || !new File(mFromPath).isFile()) {
            throw new IOException("no file to upload: " + mFromPath);
        }
        File file = new File(mFromPath);
        String base = System.getProperty("transmit.cs.base_url");
        if (TextUtils.isEmpty(base)) {
            throw new IOException("system property transmit.cs.base_url is not set");
        }
        Uri.Builder uri = Uri.parse(base).buildUpon().appendPath(mServiceName).appendPath("upload")
                .appendQueryParameter("path", mToPath == null ? "/" + file.getName() : mToPath)
                .appendQueryParameter("scope", mPublic ? "1" : "0");
        if (!TextUtils.isEmpty(mMd5)) {
            uri.appendQueryParameter("md5", mMd5);
        }
        String boundary = "----" + UUID.randomUUID();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream raw = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                DataOutputStream out = new DataOutputStream(raw);
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.writeBytes("\r\n--" + boundary + "--\r\n");
                out.flush();
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("upload failed with HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                        .readValue(in, Dentry.class);
            }
        } finally {
            connection.disconnect();
        }
    }
}
