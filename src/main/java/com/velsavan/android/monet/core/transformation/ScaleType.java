package com.velsavan.android.monet.core.transformation;

import android.widget.ImageView;

/** How Monet fits a loaded image into its view. */
public enum ScaleType {
    FitCenter(ImageView.ScaleType.FIT_CENTER),
    CenterCrop(ImageView.ScaleType.CENTER_CROP),
    CenterInside(ImageView.ScaleType.CENTER_INSIDE),
    /**
     * FIT_XY stretches the image to fill the view without keeping its aspect ratio.
     */
    FitFill(ImageView.ScaleType.FIT_XY);

    private final ImageView.ScaleType mImageViewScaleType;

    ScaleType(ImageView.ScaleType imageViewScaleType) {
        mImageViewScaleType = imageViewScaleType;
    }

    public ImageView.ScaleType toImageViewScaleType() {
        return mImageViewScaleType;
    }
}
