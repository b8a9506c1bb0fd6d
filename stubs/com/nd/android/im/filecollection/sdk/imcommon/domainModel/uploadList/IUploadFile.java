/*
 * Stand-in for the file collection SDK's IUploadFile, which is outside code: one file being uploaded into a collection.
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;

public interface IUploadFile {

    UploadEntity getData();

    /** Starts (or goes on with) the upload in the background. */
    void start();
}
