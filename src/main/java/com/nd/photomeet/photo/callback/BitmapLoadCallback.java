/*
 * Callback receiving a loaded bitmap, or the exception when loading it failed.
 */
package com.nd.photomeet.photo.callback;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapLoadCallback {

    void onBitmapLoaded(@NonNull Bitmap bitmap);

    void onFailure(@NonNull Exception bitmapWorkerException);

}
