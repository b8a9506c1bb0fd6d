package com.nd.photomeet.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

/**
 * Starts the photo crop screen (UCropActivity) for a source picture and an output address, and
 * reads the cropped picture's address from its result. The result comes back to the caller's
 * onActivityResult under REQUEST_CROP.
 */
public class UCrop {
    /**
     * The request code the result comes back under. The caller's onActivityResult must match it.
     */
    public static final int REQUEST_CROP = 69;

    /**
     * These keys are shared with UCropActivity, which reads them back. A key changed on one side
     * only is lost.
     */
    static final String EXTRA_INPUT_URI = "com.nd.photomeet.photo.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.nd.photomeet.photo.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.nd.photomeet.photo.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.nd.photomeet.photo.AspectRatioY";
    static final String EXTRA_COMPRESSION_FORMAT = "com.nd.photomeet.photo.CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = "com.nd.photomeet.photo.CompressionQuality";

    private final Bundle mCropOptions = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptions.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptions.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptions.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptions.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * putAll overwrites keys of the same name, so the last value given wins.
     */
    public UCrop withOptions(Options options) {
        mCropOptions.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(mCropOptions);
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /**
     * Null when there is no result intent, as on cancel, where the crop screen sets no data.
     */
    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** How the cropped picture is saved. */
    public static class Options {
        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            // Stored by enum name, which UCropActivity turns back into the format with valueOf.
            mOptionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            mOptionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }
    }
}
