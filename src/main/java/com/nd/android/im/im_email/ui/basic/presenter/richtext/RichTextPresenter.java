/*
 * Turns an HTML message body into styled text with inline images and shows it on a MessageHost.
 * setHtml renders the same HTML twice through buildSpannable, which differs between the passes
 * only in the DrawableLoader it receives. The first pass runs right away and takes images only
 * from the image loader's memory cache or a placeholder. The second runs inside an Observable
 * composed with RxJavaUtils' default schedulers, loads each image with loadImageSync and replaces
 * the shown text with its result. ImageClickSpan opens a gallery of every image in the shown text,
 * DrawableCallback relays GIF animation calls to the view, and detach nulls the view and cancels
 * the pending load.
 */
package com.nd.android.im.im_email.ui.basic.presenter.richtext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import com.nd.android.im.im_email.attachment.model.ImageAttachment;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.ui.basic.constants.FileSizeConstants;
import com.nd.android.im.im_email.ui.basic.view.MessageHost;
import com.nd.android.im.im_email.ui.util.EmailContentUtils;
import com.nd.android.im.im_email.ui.util.GalleryUtils;
import com.nd.android.im.im_email.ui.util.StorageUtils;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.xmlUtils.XmlParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.velsavan.android.monet.wrapper.Monet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import pl.droidsonroids.gif.GifDrawableBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 富文本处理
 */

public class RichTextPresenter {

    /**
     * Host that receives the rendered text; detach sets it to null, so callbacks that may run
     * later check it before use.
     */
    private MessageHost view;

    /**
     * Last HTML accepted by setHtml; it lets a repeat call return early, and buildSpannable parses
     * it.
     */
    private String htmlText;

    /**
     * Pixel limits read once from dimension resources; buildSpannable clamps an image's longer
     * side between the matching min and max.
     */
    private int maxImageHeight;
    private int maxImageWidth;
    private int minImageHeight;
    private int minImageWidth;

    /**
     * The view must be non-null here, because its context is used at once to read the four size
     * limits.
     */
    public RichTextPresenter(@NonNull MessageHost view) {
        super();
        this.view = view;
        final Context context = this.view.getViewContext();
        maxImageHeight = context.getResources().getDimensionPixelSize(R.dimen.email_rich_img_max_height);
        maxImageWidth = context.getResources().getDimensionPixelSize(R.dimen.email_rich_img_max_width);
        minImageHeight = context.getResources().getDimensionPixelSize(R.dimen.email_rich_img_min_height);
        minImageWidth = context.getResources().getDimensionPixelSize(R.dimen.email_rich_img_min_width);
    }

    /**
     * Produces an image drawable for a resolved URL at the target size; a null result makes
     * buildSpannable draw the error picture and add no click span.
     */
    private interface DrawableLoader {
        Drawable loadDrawable(String url, int width, int height);
    }

    /**
     * Pending second-pass load; it is unsubscribed before a new pass starts and on detach.
     */
    private Subscription subscription;

    /**
     * Drawables hold their callback weakly, so the presenter keeps it alive.
     */
    private final DrawableCallback drawableCallback = new DrawableCallback();

    /**
     * Null or identical HTML returns without re-rendering, so the same body set twice costs no
     * image loads.
     */
    public void setHtml(String htmlText) {
        if (htmlText == null || htmlText.equals(this.htmlText)) {
            return;
        }

        this.htmlText = htmlText;

        // First pass: it never loads, so text shows at once with cached bitmaps or the
        // general_picture_normal placeholder, sized like the final image.
        SpannableStringBuilder builder = buildSpannable(new DrawableLoader() {
            @Override
            public Drawable loadDrawable(String source, int width, int height) {
                Drawable drawable;
                // Every size cached for the URI comes back, and the first one is used as is;
                // bounds set later scale it to the target size.
                List<Bitmap> memoryCachedBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(source,
                        ImageLoader.getInstance().getMemoryCache());
                if (view == null) {
                    drawable = null;
                } else if (memoryCachedBitmaps == null || memoryCachedBitmaps.isEmpty()) {
                    drawable = ContextCompat.getDrawable(view.getViewContext(), R.drawable.general_picture_normal);
                } else {
                    Bitmap bitmap = memoryCachedBitmaps.get(0);
                    drawable = new BitmapDrawable(view.getViewContext().getResources(), bitmap);
                }
                return drawable;
            }
        });
        if (view != null) {
            view.setMessage(builder);
        }

        // Cancels the previous pass so an older result can't replace the text of newer HTML.
        RxJavaUtils.doUnsubscribe(subscription);
        // Second pass: builds the whole text again with images fetched through the image loader,
        // with disk and memory caching enabled.
        subscription = Observable.create(new Observable.OnSubscribe<Spanned>() {
            @Override
            public void call(Subscriber<? super Spanned> subscriber) {
                Spanned spanned = buildSpannable(new DrawableLoader() {
                    @Override
                    public Drawable loadDrawable(final String url, int width, int height) {
                        Drawable drawable = null;
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheOnDisk(true).cacheInMemory(true).build();
                        
                        // 如果内存和磁盘都没有该图片，则耗时较长
                        Log.d("EmailComponent", "EmailBasicItemPresenter_Rich: begin load image url=" + url);
                        ImageLoader.getInstance().loadImageSync(url, new ImageSize(width, height), options);

                        Bitmap bitmap = null;
                        // After detach no load is tried and the result is null, so that image gets
                        // the error picture; any load exception also leaves bitmap null.
                        if (view != null) {
                            try {
                                bitmap = ImageLoader.getInstance().loadImageSync(url, new ImageSize(width, height), options);
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                        if (bitmap != null) {
                            File file;
                            // Only a bitmap that also has a disk-cache file can become animated: a
                            // GIF under 50 * 1024 = 51200 bytes is decoded from the file, so a 40
                            // KB GIF animates while a 60 KB one shows as a still bitmap.
                            if ((file = ImageLoader.getInstance().getDiscCache().get(url)) != null && file.exists()) {
                                Log.d("EmailComponent", "EmailBasicItemPresenter_Rich: end load image file=" + file.getAbsolutePath());
                                // 较小的gif文件以动图展示
                                if (StorageUtils.isGifFile(file.getAbsolutePath()) && file.length() < (50 * 1024)) {
                                    try {
                                        drawable = new GifDrawableBuilder().from(file).build();
                                        // GIF frames reach the host view only through this
                                        // callback; if building the GIF throws IOException,
                                        // drawable stays null and the error picture is shown.
                                        drawable.setCallback(drawableCallback);
                                    } catch (IOException e1) {
                                        // ignore
                                    }
                                } else {
                                    drawable = new BitmapDrawable(view.getViewContext().getResources(), bitmap);
                                }
                            } else {
                                drawable = new BitmapDrawable(view.getViewContext().getResources(), bitmap);
                            }
                        } else {
                            Log.w("EmailComponent", String.format("drawable:null src:%s", url));
                        }
                        return drawable;
                    }
                });
                // Emits exactly one value, the fully built text, and then completes.
                subscriber.onNext(spanned);
                subscriber.onCompleted();
            }
        }).compose(RxJavaUtils.<Spanned>applyDefaultSchedulers()).subscribe(new Action1<Spanned>() {
            @Override
            public void call(Spanned spanned) {
                // The result may arrive after detach, so it is dropped when the view is gone.
                if (view != null) {
                    view.setMessage(spanned);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only logged; the first-pass text stays on screen.
                Log.e("EmailRichText", "EmailBasicItemPresenter_Rich, setMessage error: " + throwable);
            }
        });
    }

    @NonNull
    private SpannableStringBuilder buildSpannable(DrawableLoader drawableLoader) {
        SpannableStringBuilder builder;
        try {
            // The literal entity text "&#x0D;" is turned into a <br> tag before parsing, so those
            // carriage returns become line breaks.
            Document document = Jsoup.parse(htmlText.replaceAll("&#x0D;", "<br>"));
            Element body = document.body();
            // Only the first child of body is walked and its direct children are the pieces
            // rendered; if body has no child, child(0) throws and the catch returns empty text.
            Element rootElement = body.child(0);
            Elements elements = rootElement.children();
            builder = new SpannableStringBuilder();
            int count = elements.size();
            for (int i = 0; i < count; i++) {
                Element item = elements.get(i);
                if ("img".equals(item.tagName())) {
                    // Starts the image on a new line unless the element before it already ends in
                    // a <br>.
                    if (i > 0 && !elements.get(i - 1).html().endsWith("<br>")) {
                        builder.append("\n");
                    }

                    // The whole img tag is decoded into an ImageAttachment; an undecodable tag or
                    // an empty src is skipped, though the leading newline has already been added.
                    ImageAttachment imageAttachment = XmlParser.decode(ImageAttachment.class, item.toString());
                    if (imageAttachment == null || TextUtils.isEmpty(imageAttachment.getSrc())) {
                        continue;
                    }
                    // One space is the character that the image span and the click span cover, the
                    // range [start, start + 1).
                    int start = builder.length();
                    builder.append(" ");
                    int end = start + 1;
                    String source = imageAttachment.getSrc();
                    String fileExt = imageAttachment.getMime();
                    // A gif mime asks resolveImageUrl for the original file, likely so animation
                    // survives, while other types get the mediumSize variant.
                    boolean original = !TextUtils.isEmpty(fileExt) && "gif".equalsIgnoreCase(fileExt);
                    source = EmailContentUtils.resolveImageUrl(source, FileSizeConstants.mediumSize, original);

                    // Size stays 0 when the attribute can't be parsed as a number.
                    long size = 0;
                    try {
                        size = imageAttachment.getSize();
                    } catch (NumberFormatException ignore) {
                        // ignore
                    }

                    // If parsing fails, original width and height become 1 (ratio 1:1) and target
                    // width 1; target height keeps a parsed height when only the width failed,
                    // else it is 1.
                    int originalHeight = 1;
                    int originalWidth;
                    int targetHeight;
                    int targetWidth;
                    try {
                        originalHeight = imageAttachment.getHeight();
                        originalWidth = imageAttachment.getWidth();
                        targetHeight = originalHeight;
                        targetWidth = originalWidth;
                    } catch (NumberFormatException ignore) {
                        targetHeight = originalHeight;
                        Log.w("EmailComponent", "wrong size");
                        targetWidth = 1;
                        originalWidth = 1;
                        originalHeight = 1;
                    }

                    // 宽图按宽度限制缩放，高图按高度限制缩放，并保持原始宽高比
                    boolean flag = targetWidth / (float) targetHeight > targetHeight / (float) targetWidth;
                    if (flag) {
                        // A zero width becomes the max; the min check runs after the max check, so
                        // the min wins if it is the larger limit.
                        if (targetWidth == 0 || targetWidth > maxImageWidth) {
                            targetWidth = maxImageWidth;
                        }
                        if (targetWidth == 0 || targetWidth < minImageWidth) {
                            targetWidth = minImageWidth;
                        }
                        targetHeight = (int) (originalHeight / (float) originalWidth * targetWidth);
                    } else {
                        // Same clamping on height for tall or square images; the width then
                        // follows the original ratio.
                        if (targetHeight == 0 || targetHeight > maxImageHeight) {
                            targetHeight = maxImageHeight;
                        }
                        if (targetHeight == 0 || targetHeight < minImageHeight) {
                            targetHeight = minImageHeight;
                        }
                        targetWidth = (int) (originalWidth / (float) originalHeight * targetHeight);
                    }

                    Drawable drawable = drawableLoader.loadDrawable(source, targetWidth, targetHeight);
                    if (drawable != null) {
                        // Bounds equal the computed size, so every drawable, cached bitmap or
                        // placeholder, takes up the same space in the layout.
                        drawable.setBounds(0, 0, targetWidth, targetHeight);
                        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The click span keeps the raw src, not the resolved URL, so onClick can
                        // match spans by src and resolve its own medium and large variants.
                        builder.setSpan(new ImageClickSpan(imageAttachment.getSrc(), size, imageAttachment.getMime()),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // When detached, the component's configured context is used, so the error
                        // picture can still be drawn; broken images get no click span.
                        Context context = view == null ? EmailBizCmpConfig.getInstance().getContext() : view.getViewContext();
                        drawable = ContextCompat.getDrawable(context, R.drawable.general_picture_error);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, targetWidth, targetHeight);
                            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Ends the image line unless it is the last element or the next one already
                    // starts with a <br>.
                    if (i != count - 1 && !elements.get(i + 1).html().startsWith("<br>")) {
                        builder.append("\n");
                    }
                } else {
                    // Other elements add only their inner HTML, converted with Html.fromHtml; the
                    // element's own tag is not part of the converted text.
                    builder.append(Html.fromHtml(item.html()));
                }
            }
        } catch (RuntimeException e) {
            // Any failure leaves plain empty text, so a bad body shows nothing rather than
            // crashing the view.
            Log.w("EmailComponent", e.getMessage());
            builder = new SpannableStringBuilder();
        }
        return builder;
    }

    /**
     * Click target placed over each image that loaded; it holds the raw src, size and mime of its
     * image.
     */
    private class ImageClickSpan extends ClickableSpan {

        private final String url;
        private final long size;
        private final String format;

        public ImageClickSpan(String url, long size, String format) {
            super();
            this.url = url;
            this.size = size;
            this.format = format;
        }

        @Override
        public void onClick(View widget) {
            // A non-null tag on the widget swallows this one click and is cleared, so the next
            // click opens the gallery.
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            }

            if (view == null) {
                return;
            }

            // The gallery needs a live Activity; a context that doesn't resolve to one, or a
            // finishing activity, ends the click silently.
            Activity activity = StyleUtils.contextWrapperToActivity(view.getViewContext());
            if (activity == null || activity.isFinishing()) {
                return;
            }

            List<GalleryData> items = new ArrayList<>();
            // Reads the text now shown, not the text this span was built into, so the gallery
            // lists the images of the latest render.
            Spannable messageText = (Spannable) view.getMessageText();
            ImageClickSpan[] spans = messageText.getSpans(0, messageText.length(),
                    ImageClickSpan.class);

            int currentPosition = 0;
            // Each span adds a medium-size preview URI and a large URI; spans whose large URL
            // resolves empty are left out.
            for (int i = 0; i < spans.length; i++) {
                ImageClickSpan span = spans[i];
                String full = EmailContentUtils.getFullImageUrl(span.url, FileSizeConstants.mediumSize);
                boolean original = !TextUtils.isEmpty(span.format) && "gif".equalsIgnoreCase(span.format);
                String largeUrl = EmailContentUtils.resolveImageUrl(span.url, FileSizeConstants.largeSize, original);
                if (!TextUtils.isEmpty(largeUrl)) {
                    items.add(GalleryImage.newImage(full == null ? null : Uri.parse(full),
                            Uri.parse(largeUrl)));
                    // If the same src appears twice, the last match sets the start position.
                    if (url.equals(span.url)) {
                        currentPosition = i;
                    }
                }
            }

            // Opens the full-screen gallery at the clicked image, with a long-click plugin and
            // gesture options from GalleryUtils.
            Gallery.with(activity)
                    .data(items)
                    .position(currentPosition)
                    .loader(Loader.with(activity)
                            .plugin(GalleryUtils.createLongClickPlugin())
                            .gesture(GalleryUtils.createGestureOptions()))
                    .start();
        }
    }

    /**
     * Relays GIF invalidate and schedule calls to the host view; after detach they do nothing, so
     * animation stops redrawing.
     */
    private class DrawableCallback implements Drawable.Callback {

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            if (view != null) {
                view.invalidateDrawable(who);
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            if (view != null) {
                view.scheduleDrawable(who, what, when);
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            if (view != null) {
                view.unscheduleDrawable(who, what);
            }
        }
    }

    /**
     * Nulling the view first makes any callback already running see it as gone; the unsubscribe
     * then stops a pending second pass from delivering.
     */
    public void detach() {
        view = null;
        RxJavaUtils.doUnsubscribe(subscription);
    }

}
