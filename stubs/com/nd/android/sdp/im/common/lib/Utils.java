package com.nd.android.sdp.im.common.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.nd.android.sdp.im.common.lib.exception.ScaleException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the IM common library's Utils, which is outside code: dp conversion and scaling a
 * picture down for upload.
 */
public final class Utils {

    /** Longest side, in pixels, of a scaled picture. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 85;

    private Utils() {
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Writes a JPEG copy of the picture at srcPath to dstPath, at most {@value #MAX_SIDE} pixels
     * on its longest side and turned upright by its EXIF orientation. "file://" paths are
     * accepted.
     */
    public static void scaleImage(Context context, String srcPath, String dstPath) throws ScaleException {
        if (srcPath == null || dstPath == null) {
            throw new ScaleException("no path given");
        }
        String src = srcPath.startsWith("file://") ? srcPath.substring("file://".length()) : srcPath;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new ScaleException("not a picture: " + srcPath);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeFile(src, opts);
        } catch (OutOfMemoryError e) {
            throw new ScaleException("out of memory decoding " + srcPath, e);
        }
        if (bmp == null) {
            throw new ScaleException("cannot decode " + srcPath);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bmp.getWidth(), bmp.getHeight()));
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        int degrees = rotation(src);
        if (degrees != 0) {
            m.postRotate(degrees);
        }
        Bitmap out = m.isIdentity() ? bmp : Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new ScaleException("cannot create " + parent);
        }
        try (OutputStream os = new FileOutputStream(dst)) {
            if (!out.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                throw new ScaleException("cannot encode " + dstPath);
            }
        } catch (IOException e) {
            throw new ScaleException("cannot write " + dstPath, e);
        } finally {
            if (out != bmp) {
                out.recycle();
            }
            bmp.recycle();
        }
    }

    private static int rotation(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
