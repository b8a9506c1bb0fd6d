package com.velsavan.android.rt.getter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The place of a picture in rich text (a click on it shows the picture).
 */
public class UrlDrawable extends Drawable {

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent, so nothing behind this place counts as covered; draw itself paints nothing.
        return PixelFormat.TRANSLUCENT;
    }
}
