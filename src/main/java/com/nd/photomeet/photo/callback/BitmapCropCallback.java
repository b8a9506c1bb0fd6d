/*
 * Callback reporting whether a bitmap crop finished or failed with an exception.
 */
package com.nd.photomeet.photo.callback;

import android.support.annotation.NonNull;

public interface BitmapCropCallback {

    void onBitmapCropped();

    void onCropFailure(@NonNull Exception exception);
}
