package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * The subcomponent (object graph) of one DirectoryListActivity, built from its module.
 */
public interface DirectoryListComponent extends DirectoryListBuilder {
}
