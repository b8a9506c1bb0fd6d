/*
 * Stand-in for android-gif-drawable's GifDrawableBuilder (outside code: the gif renderer is not
 * rebuilt): makes the still GifDrawable of a resource, or of a picture file, which fails as an
 * unreadable gif does when the file holds no picture.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

public class GifDrawableBuilder {
    private Resources mResources;
    private int mResourceId;
    private File mFile;

    public GifDrawableBuilder from(Resources resources, int resourceId) {
        mResources = resources;
        mResourceId = resourceId;
        mFile = null;
        return this;
    }

    public GifDrawableBuilder from(File file) {
        mFile = file;
        mResources = null;
        return this;
    }

    public GifDrawable build() throws IOException {
        if (mResources != null) {
            return new GifDrawable(mResources, mResourceId);
        }
        // Decodes one still bitmap, whereas android-gif-drawable decodes every gif frame and
        // animates them.
        Bitmap frame = mFile == null ? null : BitmapFactory.decodeFile(mFile.getPath());
        if (frame == null) {
            throw new IOException("no picture in " + mFile);
        }
        return new GifDrawable(new BitmapDrawable(Resources.getSystem(), frame));
    }
}
