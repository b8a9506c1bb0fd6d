/*
 * Stand-in for android-gif-drawable's GifImageView (outside code: the gif renderer is not
 * rebuilt): an ImageView, which shows a gif still.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    /**
     * This stub has only this constructor, while the library's view also takes an AttributeSet for
     * XML layouts.
     */
    public GifImageView(Context context) {
        super(context);
    }
}
