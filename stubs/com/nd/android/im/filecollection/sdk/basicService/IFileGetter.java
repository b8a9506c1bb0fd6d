/*
 * Stand-in for the file collection SDK's IFileGetter, which is outside code: reads one page of a directory's entries.
 */
package com.nd.android.im.filecollection.sdk.basicService;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

import java.util.List;

public interface IFileGetter {

    /** The entries, read on the caller's thread. */
    List<ICSEntity> getFiles() throws Exception;
}
