// Stand-in for the PhotoView library's PhotoView (outside code, not served): an ImageView that
// reports taps on the photo (zooming is not rebuilt).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && photoTapListener != null) {
            float w = Math.max(1, getWidth());
            float h = Math.max(1, getHeight());
            photoTapListener.onPhotoTap(this, event.getX() / w, event.getY() / h);
        }
        return super.onTouchEvent(event) || photoTapListener != null;
    }
}
