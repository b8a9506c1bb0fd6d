/* Callbacks of one upload or download through ContentService. */
package com.nd.contentService.interfaces;

import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.smartcan.content.model.Dentry;

/**
 * Every callback except onRefreshSession carries the path of the transfer it reports on.
 */
public interface ContentServiceRequestListener {
    void onProgressed(String path, long current, long total);

    void onUploadSuccess(String path, Dentry dentry, String dataFormat);

    void onDownloadSuccess(String path, String filePath, String dataFormat);

    void onException(String name, String path, boolean resumable, Exception e);

    void onRefreshSession(ContentServiceUploadEntity entity);
}
