package com.nd.android.sdp.common.photoviewpager.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.view.decoder.SafeImageDecoder;

/**
 * Stand-in for the photo viewer's SubsamplingScaleImageView (outside code, a tiling image
 * renderer): shows the image whole, fitted to the view; with SafeImageDecoder set as the decoder
 * it decodes through that.
 */
public class SubsamplingScaleImageView extends ImageView {
    private Class<?> decoderClass;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setBitmapDecoderClass(Class<?> decoderClass) {
        this.decoderClass = decoderClass;
    }

    public void setImage(ImageSource source) {
        if (SafeImageDecoder.class.equals(decoderClass)) {
            setImageBitmap(new SafeImageDecoder().decode(source.getPath()));
        } else {
            setImageBitmap(BitmapFactory.decodeFile(source.getPath()));
        }
    }
}
