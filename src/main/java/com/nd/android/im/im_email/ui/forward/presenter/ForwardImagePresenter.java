/*
 * Sizes and loads the preview of a forwarded image message into a host view. loadContent reads the
 * message's image attachment. For a GIF MIME type it first tries a dedicated GIF route, and
 * otherwise it builds an image URL that prefers local files over the remote source. When the
 * attachment has both dimensions, the view is sized before loading. When either is missing,
 * ImageSizeListener sizes the view from the decoded bitmap. Every size passes through
 * buildLayoutParams, which scales to a quarter of the screen width and clamps the height.
 */
package com.nd.android.im.im_email.ui.forward.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.ImageMessage;
import com.nd.android.im.im_email.ui.basic.constants.FileSizeConstants;
import com.nd.android.im.im_email.ui.forward.callback.ForwardImageHost;
import com.nd.android.im.im_email.ui.forward.contract.ImagePresenter;
import com.nd.android.im.im_email.ui.util.DensityUtils2;
import com.nd.android.im.im_email.ui.util.EmailContentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.lang.ref.SoftReference;

public class ForwardImagePresenter implements ImagePresenter {
    private ForwardImageHost view;
    private final int screenWidth;
    /**
     * Target preview width, a quarter of the screen width; for example, a 1080 px wide screen
     * gives 270.
     */
    private final int thumbWidth;
    /**
     * Smallest allowed preview height: 50dp converted to pixels.
     */
    private int minHeight;
    private final int screenHeight;
    /**
     * Used when the attachment dimensions are already known: FIT_START while loading or after a
     * failure, CENTER_CROP once a bitmap arrives, and the view size is left unchanged.
     */
    private ImageLoadingListener imageListener = new ImageLoadingListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        @Override
        public void onLoadingProgress(long l, long l1) {

        }
    };


    public ForwardImagePresenter(ForwardImageHost forwardImageHost) {
        view = forwardImageHost;
        // Screen metrics are read once here, so the host and its context must be available at
        // construction.
        screenWidth = view.getViewContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = view.getViewContext().getResources().getDisplayMetrics().heightPixels;
        thumbWidth = screenWidth / 4;
        minHeight = DensityUtils2.dipToPx(view.getViewContext(), 50.0F);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadContent() {
        // The message itself is only used in the GIF error log.
        BaseMessage content = view.getForwardContent();
        ImageAttachment imageAttachment = getContentInfo();
        // Substring match, so for example "image/gif" counts as a GIF.
        boolean isGif = imageAttachment.getMime() != null && imageAttachment.getMime().contains("gif");
        if (isGif) {
            // When the GIF route cannot show the image, because there is no local file and the
            // source is missing or larger than 50 KB, it falls through to a static load whose
            // remote URL gets "&ext=jpg".
            if (showGifContent(content, imageAttachment)) {
                return;
            }
        }
        // May be null when no local file exists and the attachment has no src.
        String url = buildImageUrl(imageAttachment, isGif, FileSizeConstants.mediumSize);
        // A zero in either dimension means the size is unknown, so the view is sized only after
        // decoding.
        if (imageAttachment.getWidth() == 0 || imageAttachment.getHeight() == 0) {
            view.loadImage(url, new ImageSizeListener(view));
        } else {
            view.setImageParam(buildLayoutParams(imageAttachment.getWidth(), imageAttachment.getHeight(), false));
            view.loadImage(url, imageListener);
        }
    }

    public ImageAttachment getContentInfo() {
        // Casts the host's message to ImageMessage; a message of any other type throws
        // ClassCastException.
        return ((ImageMessage)view.getForwardContent()).getImage();
    }

    /**
     * gif的展示需要专门处理
     */
    private boolean showGifContent(BaseMessage baseContent, ImageAttachment content) {
        // Returns true once the GIF has been handed to the view. Missing dimensions default to 80
        // before scaling.
        boolean result;
        String path = content.getDownloadUrl();
        int width = content.getWidth() == 0 ? 80 : content.getWidth();
        int height = content.getHeight()== 0 ? 80 : content.getHeight();
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            String url = "file://" + path;
            view.prepareGif(url);
            view.setImageParam(buildLayoutParams(width, height, true));
            result = true;
        } else if (TextUtils.isEmpty(content.getSrc())) {
            Logger.e("chatLog", "show gif message error with empty path and url:" + baseContent.toString());
            result = false;
        } else if (content.getSize() <= 50 * 1024) {
            String url = EmailContentUtils.resolveImageUrl(content.getSrc(), FileSizeConstants.mediumSize, true);
            // The layout is set right away from the attachment or default size, and
            // GifSizeListener resizes it again once the GIF is decoded.
            view.loadGif(url, new GifSizeListener(view));
            view.setImageParam(buildLayoutParams(width, height, true));
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Scales to thumbWidth keeping the aspect ratio, using integer division, then clamps the
     * height to the range from minHeight to screenHeight, and writes the result into the host's
     * own params object. With thumbWidth 270, screenWidth 1080, screenHeight 1920 and minHeight
     * 150: 1000x500 gives 270x135, raised to 150; 100x800 gives 2160, capped at 1080 because the
     * image was narrow.
     */
    private RelativeLayout.LayoutParams buildLayoutParams(int width, int height, boolean isGif) {
        RelativeLayout.LayoutParams imageViewLayoutParams = view.getImageViewLayoutParams();
        // A zero width becomes thumbWidth, which skips scaling and avoids dividing by zero.
        if (width == 0) {
            width = thumbWidth;
        }
        if (height == 0) {
            height = minHeight;
        }
        int newWidth;

        if (width != thumbWidth) {
            newWidth = thumbWidth;
            height = height * newWidth / width;
            // Only images scaled up from narrower than thumbWidth are capped at the screen width.
            if (width < thumbWidth && height > screenWidth) {
                height = screenWidth;
            }
        } else {
            newWidth = width;
        }

        if (height < minHeight) {
            height = minHeight;
        }

        if (height > screenHeight) {
            height = screenHeight;
        }

        if (imageViewLayoutParams.width == newWidth && imageViewLayoutParams.height == height) {
            return imageViewLayoutParams;
        }
        imageViewLayoutParams.width = newWidth;
        imageViewLayoutParams.height = height;
        return imageViewLayoutParams;
    }



    /**
     * 可以直接获取的图片的地址
     */
    public String buildImageUrl(ImageAttachment content, boolean isGif, int scaleSize) {
        // Lookup order: the downloadUrl path if that file exists, then localPath if that file
        // exists, then the remote src resolved at scaleSize. It returns null when none of these is
        // available.
        String path = content.getDownloadUrl();
        String url = null;
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = content.getLocalPath();
            if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                if (TextUtils.isEmpty(content.getSrc())) {
                    return null;
                }
                url = EmailContentUtils.resolveImageUrl(content.getSrc(), scaleSize, isGif);
                // Remote GIF URLs, except those beginning with "assets", get "&ext=jpg" appended.
                if (isGif && url != null && !url.startsWith("assets")) {
                    url = url + "&ext=jpg";
                }
            } else {
                url = "file://" + path;
            }
        } else {
            url = "file://" + path;
        }

        return url;
    }

    /**
     * Used when the attachment has no dimensions: it keeps the host through a SoftReference and
     * sizes the view from the decoded bitmap.
     */
    private class ImageSizeListener implements ImageLoadingListener {
        private SoftReference<ForwardImageHost> viewRef;

        public ImageSizeListener(ForwardImageHost view) {
            viewRef = new SoftReference<>(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {
            if (null != view && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            if (null != view && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            // Sizing happens only when a bitmap was decoded into an ImageView and the host is
            // still reachable.
            if (bitmap != null && view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ScaleType.CENTER_CROP);
                ForwardImageHost v = viewRef == null ? null : viewRef.get();
                if (v != null) {
                    v.setImageParam(buildLayoutParams(bitmap.getWidth(), bitmap.getHeight(), false));
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {
        }

        @Override
        public void onLoadingProgress(long l, long l1) {

        }
    }

    /**
     * Re-sizes the view from the decoded GIF bitmap and leaves the scale type unchanged.
     */
    private class GifSizeListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
        private SoftReference<ForwardImageHost> viewRef;

        public GifSizeListener(ForwardImageHost view) {
            viewRef = new SoftReference<>(view);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String s, View view) {
        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            if (bitmap != null && view instanceof ImageView) {
                ForwardImageHost v = viewRef == null? null: viewRef.get();
                if (v != null) {
                    v.setImageParam(buildLayoutParams(bitmap.getWidth(), bitmap.getHeight(), true));
                }
            }
        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }

        @Override
        public void onLoadingProgress(long l, long l1) {

        }
    }
}
