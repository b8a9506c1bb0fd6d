/*
 * Stand-in for the file collection SDK's ITransmitDbService, which is outside code: keeps the upload records of a collection.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db;

import com.nd.android.im.filecollection.sdk.imcommon.basicService.storage.db.entity.UploadEntity;

import java.util.List;

public interface ITransmitDbService {

    /** The tenant's upload records, oldest first. */
    List<UploadEntity> getUploadEntities(long tenantId);

    /** Adds the record, or replaces the one of the same local id. */
    void saveUploadEntity(UploadEntity entity);
}
