package com.nd.android.sdp.common.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;

/**
 * Stand-in for the photo picker's PhotoPickerIntent, which is outside code: an intent for
 * PhotoPickerActivity carrying the picker's settings; the picked files come back as the
 * "SELECTED_PHOTOS" list of Result.
 */
public class PhotoPickerIntent extends Intent {

    private final PickerConfig.Builder config = new PickerConfig.Builder();

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
        putExtra(PhotoPickerActivity.EXTRA_CONFIG, config.build());
    }

    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_CONFIG, config.setMaxCount(photoCount).build());
    }

    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_CONFIG, config.setShowCamera(showCamera).build());
    }

    public void setIsOriginal(boolean isOriginal) {
        putExtra(PhotoPickerActivity.EXTRA_CONFIG, config.setNeedOriginal(isOriginal).build());
    }
}
