/*
 * Stand-in for the file collection SDK's IUploadListener, which is outside code: told how an upload ends.
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList;

public interface IUploadListener {

    void onSuccess(IUploadFile file);

    void onFailed(IUploadFile file, Throwable throwable);
}
