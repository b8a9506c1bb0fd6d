package com.nd.android.sdp.netdisk.ui.dagger;

import com.nd.android.sdp.netdisk.ui.activity.UploadingActivity;

/**
 * What NetDiskComponent hands out for one UploadingActivity: it fills the UploadingActivity's injected fields.
 */
public interface UploadingBuilder {
    /**
     * Dagger returns the same activity it was given, with its fields set.
     */
    UploadingActivity injectUploadingActivity(UploadingActivity target);
}
