/*
 * Stand-in for the file collection SDK's IDirHttpOperator, which is outside code: the collection service's changes to a tenant's directories.
 */
package com.nd.android.im.filecollection.sdk.imcommon.basicService.http;

import com.nd.android.im.filecollection.sdk.domainModel.base.CSEntityBean;

import java.util.List;

public interface IDirHttpOperator {

    /** Adds an uploaded file (its content service dentry) to the directory. */
    CSEntityBean addFile(long dirId, String name, String dentryId, String md5, long size) throws Exception;

    CSEntityBean createDir(long parentId, String name) throws Exception;

    void rename(long entityId, String name) throws Exception;

    void setTop(long entityId, boolean top) throws Exception;

    void delete(long entityId) throws Exception;

    void move(List<Long> entityIds, long toDirId) throws Exception;
}
