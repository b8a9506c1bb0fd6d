// Stand-in for the PhotoView library's PhotoViewAttacher (outside code, not served): the tap
// callback that a PhotoView reports through.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
    public interface OnPhotoTapListener {
        /** x and y are the tap position as fractions (0..1) of the view's width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
