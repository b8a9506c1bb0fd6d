package com.nd.hy.android.lesson.core.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Keeps a video question point for offline study: its "address" is the JSON list of the point's
 * question ids, stored as the file.
 */
public class DefaultDownloadVideoExerciseThread extends AbsResEmitter {

    public DefaultDownloadVideoExerciseThread(Context context, DownloadResource resource) {
        super(context, resource);
    }

    @Override
    public void emit(File target) throws DownloadException {
        // The resource's address is itself the content, so nothing is fetched. Sizes are counted
        // in UTF-8 bytes, not characters.
        byte[] bytes = mResource.getUri().getBytes(Charset.forName("UTF-8"));
        try (OutputStream out = new FileOutputStream(target)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new DownloadException(Constants.EXCEPTION_FILE_ERROR, e);
        }
        // Both sizes are set to the bytes written, so the download reads as complete; they are set
        // only after the write succeeded.
        mResource.setFileSize(bytes.length);
        mResource.setDownloadedSize(bytes.length);
    }
}
