/*
 * ImagePicker with the default look: it uses the image picker layout and sets the picture icon on
 * its logo view. The provider and all picking behaviour come from ImagePicker.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 默认的图片选择器
 */

public class DefaultImagePicker extends ImagePicker {

    private ImageView mLogo = null;
    public DefaultImagePicker(@NonNull Context context, @NonNull ImageInfoProvider provider) {
        super(context, provider);
        mLogo = (ImageView) findViewById(R.id.iv_bottom_image);
        // The icon is set after super(context, provider) has returned, once the logo view can be
        // found.
        mLogo.setImageResource(R.drawable.general_input_bottom_picture);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }
}
