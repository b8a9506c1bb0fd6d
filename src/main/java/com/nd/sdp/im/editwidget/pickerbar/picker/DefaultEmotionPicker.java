/*
 * Picker button that shows the face icon and hands every click to the EmotionEventProvider it was
 * given, so the provider decides what a click does. It reuses the image picker layout.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.ap1538287635133.R;

/**
 * 默认的表情选择器
 */

public class DefaultEmotionPicker extends BasePicker {
    private ImageView mLogo = null;
    private EmotionEventProvider mProvider = null;

    public DefaultEmotionPicker(@NonNull Context context, @NonNull EmotionEventProvider provider) {
        super(context);
        // The icon view is looked up only after super(context) has returned.
        mLogo = (ImageView) findViewById(R.id.iv_bottom_image);
        mLogo.setImageResource(R.drawable.general_input_bottom_face);
        mProvider = provider;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_image_picker;
    }

    @Override
    public void onClick(View view) {
        // The provider is required at construction. If it is null, every click here throws a
        // NullPointerException.
        mProvider.onClickOnEmotionPicker(view);
    }

    /**
     * Callback through which the owner of the picker reacts to clicks on the emotion button.
     */
    public interface  EmotionEventProvider{
        public void onClickOnEmotionPicker(View view);
    }
}
