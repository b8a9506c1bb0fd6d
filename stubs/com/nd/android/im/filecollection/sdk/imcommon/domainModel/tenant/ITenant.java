/*
 * Stand-in for the file collection SDK's ITenant, which is outside code: the owner of one collection (a group's files).
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.tenant;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseDir;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.sdk.imcommon.basicService.http.IDirHttpOperator;
import com.nd.android.im.filecollection.sdk.imcommon.domainModel.uploadList.UploadFileList;

import rx.Observable;

public interface ITenant {

    long getTenantID();

    /** The id of what owns the collection (a group's id). */
    long getBizID();

    CSBaseDir getRootDir();

    /** The entry of the id, read from the service. */
    Observable<ICSEntity> getEntityObservable(long entityId);

    UploadFileList getUploadFileList();

    IDirHttpOperator getDirHttpOperator();
}
