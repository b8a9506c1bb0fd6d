/*
 * Stand-in for android-gif-drawable's GifDrawable (outside code: a gif renderer whose native
 * decoder can't load here, not rebuilt). It shows the picture still, as its first frame, and
 * never animates: start and stop only set whether it is running, and as no loop ever ends, its
 * animation listeners are never called.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.io.IOException;

public class GifDrawable extends LayerDrawable implements Animatable {
    private boolean mRunning;
    private boolean mRecycled;

    public GifDrawable(Resources res, int id) throws IOException {
        // Never throws IOException here, whereas the library throws when the resource is not a
        // readable gif.
        this(res.getDrawable(id));
    }

    GifDrawable(Drawable frame) {
        super(new Drawable[]{frame});
    }

    @Override
    public void start() {
        mRunning = !mRecycled;
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public void recycle() {
        mRecycled = true;
        mRunning = false;
    }

    public boolean isRecycled() {
        return mRecycled;
    }

    public void addAnimationListener(AnimationListener listener) {
        // a still picture ends no loop: there is nothing to tell the listener
    }

    public void removeAnimationListener(AnimationListener listener) {
        // no listener is kept
    }
}
