package com.nd.android.sdp.netdisk.ui.dagger;

/**
 * The subcomponent (object graph) of one UploadingActivity, built from its module.
 */
public interface UploadingComponent extends UploadingBuilder {
}
