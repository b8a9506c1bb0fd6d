package com.nd.android.sdp.common;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;

/**
 * Stand-in for the photo picker's PhotoPickerManger, which is outside code: opens the picker
 * (the PhotoPickerActivity stand-in) and reads the picked files from its result (null when there
 * is none).
 */
public final class PhotoPickerManger {

    private PhotoPickerManger() {
    }

    public static void startPhotoPicker(Activity activity, int requestCode, PickerConfig config) {
        PhotoPickerActivity.startWithConfig(activity, requestCode, config);
    }

    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(Intent data) {
        PhotoPickerResult result = data == null ? null
                : (PhotoPickerResult) data.getParcelableExtra(PhotoPickerActivity.EXTRA_RESULT);
        return result == null ? null : new PhotoIncludeVideoResult(result.getPathList());
    }
}
