package com.nd.android.coresdk.message.upload;

import com.nd.android.coresdk.message.file.interfaces.IFile;

/**
 * Uploads a message's files.
 *
 * @param <T> what a finished upload gives
 * @param <K> the id of an upload's task
 */
public interface IUploader<T, K> {
    /**
     * Results reach the registered listeners, not the caller.
     */
    void upload(IFile file);

    void registerUploadListener(IUploadListener<T, K> listener);

    void removeUploadListener(IUploadListener<T, K> listener);
}
