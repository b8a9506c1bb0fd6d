package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * The subcomponent (object graph) of one FileListContent, built from its module.
 */
public interface FileListContentComponent extends FileListContentBuilder {
}
