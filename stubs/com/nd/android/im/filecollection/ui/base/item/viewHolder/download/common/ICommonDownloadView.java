/*
 * Stand-in for the file collection UI library's ICommonDownloadView, which is outside code: the part of a file's row that shows the file's size and whether it is on the device.
 */
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;

public interface ICommonDownloadView {

    void bind(CSBaseFile file);
}
