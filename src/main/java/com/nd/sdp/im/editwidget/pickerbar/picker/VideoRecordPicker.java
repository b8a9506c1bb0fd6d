package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.im.editwidget.pickerbar.IActivityRelate;

/**
 * Records a video with the system's camera page and hands it to its provider.
 */
public abstract class VideoRecordPicker extends BasePicker implements IActivityRelate {

    /**
     * This must differ from ImagePicker's 0x3101, since both see every result and filter by code.
     */
    static final int REQUEST_CODE_VIDEO = 0x3102;
    private final IVideoRecordInfoProvider mProvider;

    public VideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context);
        mProvider = provider;
    }

    /**
     * The context must be an Activity; the recorded video comes back through that activity's
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        ((Activity) getContext()).startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CODE_VIDEO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, or a result without a data Uri, is dropped without calling the provider.
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mProvider.onVideoRecorded(data.getData());
        }
    }
}
