package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;

/**
 * Picks pictures with the photo picker and hands their paths to its provider.
 */
public abstract class ImagePicker extends BasePicker implements IActivityRelate {

    /**
     * This must differ from VideoRecordPicker's 0x3102, since every picker sees every result and
     * filters by code.
     */
    static final int REQUEST_CODE_IMAGE = 0x3101;
    private static final int MAX_COUNT = 9;
    private final ImageInfoProvider mProvider;

    public ImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context);
        mProvider = provider;
    }

    @Override
    public void onClick(View view) {
        PickerConfig config = new PickerConfig.Builder().setMaxCount(MAX_COUNT).setShowCamera(true).build();
        // The context must be an Activity; the result comes back to that activity, which has to
        // pass it on to onActivityResult.
        PhotoPickerActivity.startWithConfig((Activity) getContext(), REQUEST_CODE_IMAGE, config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.EXTRA_RESULT);
            // On a cancel, or a missing or empty result, the provider is not called.
            if (result != null && !result.getPathList().isEmpty()) {
                mProvider.onImagePicked(result.getPathList());
            }
        }
    }
}
