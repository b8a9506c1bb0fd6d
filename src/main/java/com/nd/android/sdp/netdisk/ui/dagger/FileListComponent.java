package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * The subcomponent (object graph) of one FileListActivity, built from its module.
 */
public interface FileListComponent extends FileListBuilder {
}
