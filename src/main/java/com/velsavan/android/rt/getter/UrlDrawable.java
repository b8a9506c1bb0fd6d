package com.velsavan.android.rt.getter;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The place of a picture in rich text: it draws the picture once it is set, nothing before.
 */
public class UrlDrawable extends Drawable {
    private Drawable mDrawable;

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        if (drawable != null) {
            setBounds(drawable.getBounds());
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mDrawable != null) {
            mDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mDrawable != null) {
            mDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
