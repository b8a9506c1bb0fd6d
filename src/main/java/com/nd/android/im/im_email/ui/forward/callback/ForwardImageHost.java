package com.nd.android.im.im_email.ui.forward.callback;

import android.content.Context;
import android.widget.RelativeLayout;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * A view showing one forwarded image message.
 */
public interface ForwardImageHost {
    Context getViewContext();

    BaseMessage getForwardContent();

    /**
     * The listener receives the image loader's callbacks for this url.
     */
    void loadImage(String url, ImageLoadingListener listener);

    /** Shows a local GIF (a file:// url). */
    void prepareGif(String url);

    /**
     * The counterpart of prepareGif for a GIF that still has to be loaded, reported through the
     * listener.
     */
    void loadGif(String url, ImageLoadingListener listener);

    /**
     * Sets the image view's layout params; getImageViewLayoutParams reads them back.
     */
    void setImageParam(RelativeLayout.LayoutParams params);

    RelativeLayout.LayoutParams getImageViewLayoutParams();
}
