package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.view.FileListContent;

/**
 * What NetDiskComponent hands out for one FileListContent: it fills the FileListContent's injected fields.
 */
public interface FileListContentBuilder {
    /**
     * Dagger hands back the same instance it was given, with its injected fields now set.
     */
    FileListContent injectFileListContent(FileListContent target);
}
