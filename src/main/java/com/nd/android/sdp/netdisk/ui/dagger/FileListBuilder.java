package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.FileListActivity;

/**
 * What NetDiskComponent hands out for one FileListActivity: it fills the FileListActivity's injected fields.
 */
public interface FileListBuilder {
    /**
     * Fills the target's fields. Call it before the activity uses anything injected.
     */
    FileListActivity injectFileListActivity(FileListActivity target);
}
