package com.nd.android.sdp.common.photoviewpager.view.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the photo viewer's SafeImageDecoder (outside code): decodes an image file whole
 * in RGB_565, halving its size until it decodes without running out of memory.
 */
public class SafeImageDecoder {

    public Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        for (options.inSampleSize = 1; options.inSampleSize <= 16; options.inSampleSize *= 2) {
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                // next, smaller
            }
        }
        return null;
    }
}
