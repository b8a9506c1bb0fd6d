/*
 * Renders a rich message's HTML as styled text, with images shown inline and tappable, inside a
 * height-capped scroll view. The constructor inflates the layout and calls displayContent once. A
 * fast first pass builds the text with memory-cached thumbnails or a placeholder. A second pass on
 * an io thread repeats getRichSpan with a blocking image loader and swaps the text on the main
 * thread. Both passes share getRichSpan, which parses the HTML, clamps each image between min and
 * max sizes and attaches an ImageClickSpan; detaching cancels the pending load and exits any open
 * gallery.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.GalleryPager;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.dependence.LongClickableLinkMovementMethod;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.gallery.ShowGalleryManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.IRichMessage;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 富文本消息显示
 */
public class ImportantMsgView_Rich extends MaxHeightScrollView {
    private TextView mTvContent;
    private IRichMessage mRichMessage;//富文本消息

    /**
     * Handle of the background image pass; cancelled before a new one starts so an older result
     * cannot overwrite newer text, and cleared on detach.
     */
    private Subscription mSubscription;

    //控制单张图片显示大小
    private int mMaxImgWidth;
    private int mMaxImgHeight;
    private int mMinImgWidth;
    private int mMinImgHeight;

    /**
     * Set only through the gallery callback in ImageClickSpan.onClick, so onDetachedFromWindow can
     * close a gallery still on screen.
     */
    private GalleryPager mGalleryPager;//图片浏览view

    /**
     * Receives the thumbnail URL and the clamped display size; a null result makes getRichSpan
     * draw the error image in that slot, with no click span.
     */
    private interface ImageGetter {
        @Nullable
        Drawable getDrawable(String src, int width, int height);
    }

    public ImportantMsgView_Rich(@NonNull Context context, @NonNull IRichMessage richMessage) {
        super(context);

        mRichMessage = richMessage;

        // Attaching to this view must come before init, because initView looks up tv_content in
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_msg_view_rich, this, true);

        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setMovementMethod(new LongClickableLinkMovementMethod(null));
    }

    private void initData() {
        initImgSize();
        displayContent();
    }

    // 初始化图片大小
    private void initImgSize() {
        // Must run before displayContent, which is the order initData keeps, since getRichSpan
        // clamps every image against these pixel sizes and would see zeros otherwise.
        mMaxImgHeight = this.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_height);
        mMaxImgWidth = this.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_max_width);
        mMinImgHeight = this.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_height);
        mMinImgWidth = this.getResources().getDimensionPixelSize(R.dimen.im_chat_rich_img_min_width);
    }

    /**
     * 设置富文本消息显示
     */
    private void displayContent() {
        // This pass runs on the caller's thread, so it must not block: it only looks up the
        // thumbnail URL in ImageLoader's memory cache, using the first cached bitmap or else the
        // general_picture_normal placeholder.
        SpannableStringBuilder richSpanned = getRichSpan(new ImageGetter() {
            @Nullable
            @Override
            public Drawable getDrawable(String src, int width, int height) {
                Drawable drawable = null;
                // 查询缓存，显示loading或者缓存
                ImageLoader imageLoader = ImageLoader.getInstance();
                MemoryCache memoryCache = imageLoader.getMemoryCache();
                List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(src, memoryCache);
                if (bitmaps != null && !bitmaps.isEmpty()) {
                    Bitmap first = bitmaps.get(0);
                    drawable = new BitmapDrawable(ImportantMsgView_Rich.this.getResources(), first);
                } else {
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.general_picture_normal);
                }
                return drawable;
            }
        });
        mTvContent.setText(richSpanned);

        //取消之前的订阅
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        //请求异步展示富文本图片
        mSubscription = Observable.create(new Observable.OnSubscribe<Spanned>() {
            @Override
            public void call(Subscriber<? super Spanned> subscriber) {
                Spanned spanned = getRichSpan(new ImageGetter() {
                    @Nullable
                    @Override
                    public Drawable getDrawable(String src, int width, int height) {
                        Drawable drawable = null;
                        Logger.d("RicheItemPresenter", "begin load image url=" + src);
                        Bitmap bitmap = null;
                        try {
                            // Blocks until the bitmap is ready at the clamped size. Any exception
                            // leaves bitmap null, so only that image falls back to the error
                            // drawable.
                            bitmap = Monet.with(getContext()).load(src).get(width, height);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            drawable = new BitmapDrawable(ImportantMsgView_Rich.this.getResources(), bitmap);
                        } else {
                            Logger.w("RichItemPresenter", String.format("drawable:null src:%s", src));
                        }
                        return drawable;
                    }
                });
                subscriber.onNext(spanned);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<Spanned>() {
            @Override
            public void call(Spanned spanned) {
                // Replaces the first-pass text entirely, including its ImageClickSpans, so later
                // taps see only this pass's spans.
                mTvContent.setText(spanned);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors are only printed, so the first-pass text stays on screen.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 获取显示的数据
     *
     * @param imageGetter 图片资源获取
     * @return 富文本内容，解析失败时为空
     */
    private SpannableStringBuilder getRichSpan(@NonNull ImageGetter imageGetter) {
        // The catch below swaps in an empty builder, so callers never get null. This happens, for
        // example, when the raw message is null or the body has no child element, since child(0)
        // then throws.
        SpannableStringBuilder spannableStringBuilder = null;
        try {
            String htmlString = mRichMessage.getRawMessage();
            // The carriage-return entity becomes a <br> before parsing so those line breaks
            // survive Html.fromHtml.
            htmlString = htmlString.replaceAll("&#x0D;", "<br>");

            Document document = Jsoup.parse(htmlString);
            // Only the first child of body is walked; its direct children are the units rendered,
            // so content outside that wrapper is dropped.
            Element body = document.body().child(0);

            Elements elements = body.children();
            spannableStringBuilder = new SpannableStringBuilder();
            final int elementCount = elements.size();
            for (int i = 0; i < elementCount; ++i) {
                Element ele = elements.get(i);
                String tagName = ele.tagName();
                if ("img".equals(tagName)) {
                    // Each image sits on its own line: a newline is added before it unless it is
                    // the first element or the previous element's inner HTML already ends with
                    // <br>.
                    if (i > 0) {
                        Element eleBefore = elements.get(i - 1);
                        boolean isEndWithChangeLine = eleBefore.html().endsWith("<br>");
                        if (!isEndWithChangeLine) {
                            spannableStringBuilder.append("\n");
                        }
                    }

                    int start = spannableStringBuilder.length();
                    // The single space is the character the ImageSpan draws over; both spans cover
                    // exactly [start, start+1).
                    spannableStringBuilder.append(" ");

                    int end = start + 1;
                    String src = ele.attr("src");
                    // The thumbnail URL is what gets drawn inline, while the raw src goes into the
                    // click span for building gallery URLs.
                    String thumb = IMStringUtils.getFullImageUrl(src, IMConst.DEFAULT_THUMB_SIZE);

                    long size = 0L;
                    try {
                        // A missing or non-numeric size attribute leaves size at 0.
                        size = Long.parseLong(ele.attr("size"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    int height = 1;
                    int width = 1;
                    int actualw = width;
                    int actualh = height;
                    String mime = null;
                    try {
                        // If a parse fails, actualw and actualh stay 1 and mime stays null. If
                        // only width fails, height keeps its parsed value but the 1:1 ratio makes
                        // the image square at the clamped height.
                        height = Integer.parseInt(ele.attr("height"));
                        width = Integer.parseInt(ele.attr("width"));
                        actualw = width;
                        actualh = height;
                        mime = ele.attr("mime");
                    } catch (NumberFormatException e) {
                        Logger.w(this.getClass().getName(), "wrong height");
                    }

                    //按原图比例决定图片的尺寸，限制在最大最小值之间
                    boolean bHorizantal = (width / (float) height) > (height / (float) width);
                    if (bHorizantal) {
                        if (width == 0 || width > mMaxImgWidth) {
                            width = mMaxImgWidth;
                        }
                        if (width == 0 || width < mMinImgWidth) {
                            width = mMinImgWidth;
                        }
                        height = (int) (actualh / (float) actualw * width);
                    } else {
                        if (height == 0 || height > mMaxImgHeight) {
                            height = mMaxImgHeight;
                        }
                        if (height == 0 || height < mMinImgHeight) {
                            height = mMinImgHeight;
                        }
                        width = (int) ((actualw / (float) actualh * height));
                    }

                    Drawable drawable = imageGetter.getDrawable(thumb, width, height);
                    // ALIGN_BASELINE ImageSpan draws the picture. The ImageClickSpan on the same
                    // character carries src, size and mime for onClick to read later.
                    if (drawable != null) {
                        drawable.setBounds(0, 0, width, height);
                        ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                        spannableStringBuilder.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //添加图片点击显示处理
                        spannableStringBuilder.setSpan(new ImageClickSpan(src, size, mime), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        //加载图片失败
                        Drawable errorDrawable = ContextCompat.getDrawable(getContext(), R.drawable.general_picture_error);
                        if (errorDrawable != null) {
                            errorDrawable.setBounds(0, 0, width, height);
                            ImageSpan imgSpan = new ImageSpan(errorDrawable, ImageSpan.ALIGN_BASELINE);
                            spannableStringBuilder.setSpan(imgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    boolean last = i == (elementCount - 1);
                    if (!last) {
                        // Mirror of the newline before the image: one is added after unless the
                        // image is last or the next element starts with <br>.
                        boolean needAddLineFeed = !elements.get(i + 1).html().startsWith("<br>");
                        if (needAddLineFeed) {
                            spannableStringBuilder.append("\n");
                        }
                    }
                } else {
                    // Non-image elements are converted from their inner HTML, so the element's own
                    // tag is not applied.
                    spannableStringBuilder.append(Html.fromHtml(ele.html()));
                }
            }

            //对链接做特殊处理
            int linkColorId = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_receive_link_color);
            // Uses the theme attribute's colour when the attribute resolves to a non-zero resource
            // id, otherwise the plugin's default link colour; that colour and the text size then
            // go to CommonUtils.appendSpan.
            int color = linkColorId == 0 ? getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_link_color) : ChatPartialSkinUtils.getColor(getContext(), linkColorId);
            CommonUtils.appendSpan(getContext(), spannableStringBuilder, (int) mTvContent.getTextSize(), color);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("RichItemPresenter", e.getMessage());
            spannableStringBuilder = new SpannableStringBuilder();
        }

        return spannableStringBuilder;
    }

    /**
     * <p>图片点击显示
     * <p>src:图片的dentryId
     */
    private class ImageClickSpan extends ClickableSpan {
        /**
         * Values copied from the img attributes when the span was built; mime decides which
         * full-size URL form onClick builds.
         */
        private final String src;
        private final long size;//大小
        private final String mime;//格式

        public ImageClickSpan(String src, long size, String mime) {
            this.src = src;
            this.size = size;
            this.mime = mime;
        }

        @Override
        public void onClick(View widget) {
            // Does nothing unless the context resolves to an Activity that is not finishing.
            Activity activity = StyleUtils.contextWrapperToActivity(getContext());
            if (activity == null || activity.isFinishing()) {
                return;
            }

            int currentIndex = 0;
            List<GalleryData> dataList = new ArrayList<>();
            // Builds the gallery from every ImageClickSpan in the text currently shown, not just
            // the tapped one, and skips items whose full-size URL is empty.
            Spannable spannable = (Spannable) mTvContent.getText();
            ImageClickSpan[] items = spannable.getSpans(0, spannable.length(), ImageClickSpan.class);
            for (int i = 0, size = items.length; i < size; i++) {
                ImageClickSpan item = items[i];
                String thumbnail = IMStringUtils.getFullImageUrl(item.src, IMConst.DEFAULT_THUMB_SIZE);
                //gif使用不带扩展名的大图地址
                String original = "gif".equalsIgnoreCase(item.mime) ? IMStringUtils.getFullImageUrlWithoutExt(item.src, IMConst.DEFAULT_BIG_SIZE) : IMStringUtils.getFullImageUrl(item.src, IMConst.DEFAULT_BIG_SIZE);
                if (!TextUtils.isEmpty(original)) {
                    GalleryImage galleryImage = GalleryImage.newImage(thumbnail == null ? null : Uri.parse(thumbnail), Uri.parse(original));
                    dataList.add(galleryImage);
                    // Images are matched by src, so if the same src appears twice, the later match
                    // sets the start page.
                    if (src.equals(item.src)) {
                        currentIndex = i;
                    }
                }
            }
            // The handler stores the pager so onDetachedFromWindow can exit it.
            ShowGalleryManager.showGallery(activity, dataList, currentIndex, new ShowGalleryManager.GalleryHandler() {
                @Override
                public void getPager(GalleryPager galleryPager) {
                    mGalleryPager = galleryPager;
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the io pass from calling setText on a view that has left the window; nulling it
        // also skips the repeat check on the next detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mGalleryPager != null) {
            mGalleryPager.exit();
            mGalleryPager = null;
        }
    }
}
