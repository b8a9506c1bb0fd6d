/*
 * VideoRecordPicker with the default look: it reuses the image picker layout and sets the
 * short-video icon on its logo view. The provider and all recording behaviour come from
 * VideoRecordPicker.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 实现默认的视频选择器
 */

public class DefaultVideoRecordPicker extends VideoRecordPicker{

    private ImageView mLogo = null;

    public DefaultVideoRecordPicker(@NonNull Context context, @NonNull IVideoRecordInfoProvider provider) {
        super(context, provider);
        mLogo = (ImageView) findViewById(R.id.iv_bottom_image);
        // The icon is set after the superclass constructor has returned, once the logo view can be
        // found.
        mLogo.setImageResource(R.drawable.general_input_bottom_shortvideo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }
}
