package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file over HTTP into its target.
 */
public class ResEmitter extends AbsResEmitter {

    /**
     * Used for both the connect timeout and the read timeout (15 s per read, not for the whole
     * file).
     */
    private static final int TIMEOUT_MS = 15000;

    public ResEmitter(Context context, DownloadResource resource) {
        super(context, resource);
    }

    @Override
    public void emit(File target) throws DownloadException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mResource.getUri()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any 2xx code passes, for example 200 or 206; 304 or 404 fail.
            if (connection.getResponseCode() / 100 != 2) {
                throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR);
            }
            // -1 when the server sends no length. Then the size is set from the bytes copied.
            long length = connection.getContentLength();
            if (length > 0) {
                mResource.setFileSize(length);
            }
            // Both streams close before the connection is dropped; the output closes first.
            try (InputStream in = connection.getInputStream(); OutputStream out = open(target)) {
                copy(in, out);
            }
        } catch (IOException e) {
            // Every I/O failure, including a failed write to the target, is reported as a network
            // error.
            throw new DownloadException(Constants.EXCEPTION_NETWORK_ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The stream that the file's bytes are written to. */
    protected OutputStream open(File target) throws IOException {
        // Subclasses override this to change how bytes are stored.
        return new FileOutputStream(target);
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            done += read;
            // Updated after each chunk of at most 8192 bytes, so progress can be read while the
            // copy runs.
            mResource.setDownloadedSize(done);
        }
        if (mResource.getFileSize() <= 0) {
            mResource.setFileSize(done);
        }
    }
}
