package com.nd.android.im.im_email.ui.forward.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.forward.callback.ForwardImageHost;
import com.nd.android.im.im_email.ui.forward.presenter.ForwardImagePresenter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * A forwarded image message; ForwardImagePresenter sizes and loads the picture.
 */
public class EmailImForwardItemView_Picture extends EmailImForwardItemView_Base implements ForwardImageHost {
    /**
     * Its parent is a RelativeLayout, so the presenter's RelativeLayout.LayoutParams fit it.
     */
    private final ImageView imageView;
    private ForwardImagePresenter presenter;

    /**
     * The image sits in a RelativeLayout holder, not directly in contentLayout, so its layout
     * params are always RelativeLayout.LayoutParams. getImageViewLayoutParams casts on that. The
     * starting box is 90 x 90 dp until the presenter sets new params.
     */
    public EmailImForwardItemView_Picture(Context context) {
        super(context);
        RelativeLayout holder = new RelativeLayout(context);
        imageView = new ImageView(context);
        holder.addView(imageView, new RelativeLayout.LayoutParams(dp(90), dp(90)));
        contentLayout.addView(holder);
    }

    @Override
    protected void bindContent(BaseMessage message) {
        // The presenter is made on the first bind and kept for every later bind of this view.
        if (presenter == null) {
            presenter = new ForwardImagePresenter(this);
        }
        // The presenter reads the message through getForwardContent (the inherited message field),
        // not from this parameter.
        presenter.loadContent();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public BaseMessage getForwardContent() {
        return message;
    }

    @Override
    public void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * Same load as loadGif, but with no listener to report progress or failure.
     */
    @Override
    public void prepareGif(String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void loadGif(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    @Override
    public void setImageParam(RelativeLayout.LayoutParams params) {
        imageView.setLayoutParams(params);
    }

    @Override
    public RelativeLayout.LayoutParams getImageViewLayoutParams() {
        // This cast holds only while the image stays a child of the RelativeLayout holder made in
        // the constructor.
        return (RelativeLayout.LayoutParams) imageView.getLayoutParams();
    }
}
