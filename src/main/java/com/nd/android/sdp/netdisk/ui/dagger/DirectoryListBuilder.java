package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.DirectoryListActivity;

/**
 * What NetDiskComponent hands out for one DirectoryListActivity: it fills the DirectoryListActivity's injected fields.
 */
public interface DirectoryListBuilder {
    /**
     * Fills the target's fields. Call it before the activity uses anything injected.
     */
    DirectoryListActivity injectDirectoryListActivity(DirectoryListActivity target);
}
