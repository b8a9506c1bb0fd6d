package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

/** Told how an upload goes; T is what a finished upload gives, K the id of its task. */
public interface IUploadListener<T, K> {
    /**
     * taskId is the K that identifies the upload's task.
     */
    void onStart(IFile file, K taskId);

    void onProgress(IFile file, long progress, long total, long speed);

    void onSuccess(IFile file, T result);

    void onFail(IFile file, Throwable error);
}
