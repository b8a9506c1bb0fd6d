/*
 * A circular image view whose image is a MaterialProgressDrawable. The constructor passes the
 * circle background colour to both the view and the drawable, tints the drawable's arc with the
 * given colour and sets its alpha. startAnimation and stopAnimation only start and stop that same
 * drawable.
 */
package io.github.dorvavio.widget.widget_v4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

@SuppressLint("ViewConstructor")
public final class PProgressView extends CircleImageView
{
    private final MaterialProgressDrawable mDrawable;

    public PProgressView(Context context, ViewGroup parent, int circleBackgroundColor, int progressDrawableColor, int alpha)
    {
        super(context, circleBackgroundColor);
        this.mDrawable = new MaterialProgressDrawable(context, parent);
        this.mDrawable.setBackgroundColor(circleBackgroundColor);
        this.mDrawable.setColorSchemeColors(progressDrawableColor);
        this.mDrawable.setAlpha(alpha);
        setImageDrawable(this.mDrawable);
        // The spinner runs as soon as the view is built, so a caller has to call stopAnimation to
        // keep it still.
        this.mDrawable.start();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startAnimation()
    {
        this.mDrawable.start();
    }

    public void stopAnimation()
    {
        this.mDrawable.stop();
    }
}
