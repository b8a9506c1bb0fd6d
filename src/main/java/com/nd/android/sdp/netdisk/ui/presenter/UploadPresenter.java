/*
 * Contract for an upload presenter tracking progress by index and results by path. Its view shows
 * pending and completed dentries and an uploading flag.
 */
package com.nd.android.sdp.netdisk.ui.presenter;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;

import java.util.List;

public interface UploadPresenter {

    int getUploadCount();

    void setUploadProgress(int index, int value);

    void onUploadResult(String path, int result);

    void cancelUpload();

    interface UploadView {
        void showUploads(List<NetDiskDentry> dentries);

        void showError(Throwable error);

        void showCompleted(List<NetDiskDentry> dentries);

        void setUploading(boolean value);
    }
}
