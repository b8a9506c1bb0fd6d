/*
 * Renders box-format email content, either as a full-width BoxView or as a bubble-wrapped
 * BoxContent sized by layout weights out of 6. It acts as the box parser's image URL getter and
 * span click listener. Span clicks are pushed into a PublishSubject; a throttled subscription made
 * during bind turns them into URL handling, and recycle ends that subscription. The alignment
 * strategy comes from whether the bound message was sent.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.im.im_email.content.BoxEmailContent;
import com.nd.android.im.im_email.style.DisplayStyle;
import com.nd.android.im.im_email.ui.util.EmailContentUtils;
import com.nd.android.im.im_email.ui.basic.constants.FileSizeConstants;
import com.nd.android.im.im_email.ui.content.widget.contentList.alignment.Alignment;
import com.nd.android.im.im_email.ui.content.widget.contentList.alignment.LeftAlignment;
import com.nd.android.im.im_email.ui.content.widget.contentList.alignment.RightAlignment;
import com.nd.android.sdp.im.boxparser.library.BoxContent;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ConfigBuilder;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Box内容视图
 */

@SuppressLint("ViewConstructor")
public class EmailItemView_Box extends EmailItemView_Base<BoxEmailContent> implements ImageUrlGetter, OnSpanClick {

    /**
     * Full-width renderer used only for the MATCH_PARENT style.
     */
    private BoxView boxView;
    private CardView cardView;
    private RelativeLayout bubbleLayout;
    /**
     * Spacer beside the card in the bubble layout; its weight takes whatever the card leaves of
     * the 6-unit sum.
     */
    private View contentPlaceHolder;
    private LinearLayout boxContainer;

    /**
     * Created by a field initialiser, which is safe because initViews does not touch it.
     */
    private PublishSubject<String> spanClickSubject = PublishSubject.create();
    private Subscription spanClickSubscription;
    /**
     * Bubble-mode renderer inside cardView, used for every style except MATCH_PARENT.
     */
    private BoxContent box;

    public EmailItemView_Box(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void initViews(@LayoutRes int layoutId) {
        super.initViews(layoutId);
        boxView = (BoxView) findViewById(R.id.chat_list_box);
        // Removes the BoxView's own card shadow.
        boxView.setCardElevation(0);
        box = (BoxContent) findViewById(R.id.bcMsg);
        cardView = (CardView) findViewById(R.id.cvMsg);
        bubbleLayout = (RelativeLayout) findViewById(R.id.rlBubble);
        contentPlaceHolder = findViewById(R.id.vContentPlaceHolder);
        boxContainer = (LinearLayout) findViewById(R.id.llBoxContainer);
        LinearLayout boxContentLayout = (LinearLayout) findViewById(R.id.llBoxContent);
        // Both containers share a total weight of 6, which renderBox splits between content and
        // placeholder.
        boxContentLayout.setWeightSum(6);
        boxContainer.setWeightSum(6);
        // Keeps the card invisible so only the box drawable or no-bubble styling shows.
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 绑定文本内容
     */
    @Override
    void bindContent() {
        // Rendering comes first; subscribeSpanClicks only ensures a live click subscription
        // exists.
        renderBox();

        // 绑定 box span 点击事件，完成跳转
        subscribeSpanClicks();
    }

    /**
     * 渲染Box内容区
     */
    private void renderBox(){
        int bgColor = CommonSkinUtils.getColor(getContext(), R.color.chat_message_bg_color);
        int lineColor = CommonSkinUtils.getColor(getContext(), R.color.chat_message_line_color);
        int btnColor = CommonSkinUtils.getColor(getContext(), R.color.chat_message_btn_color);
        // This view serves as both the image URL getter and the span click listener for the
        // parser, with skin-aware colours as defaults.
        Config config = new ConfigBuilder().
                setImageUrlGetter(this).
                setOnSpanClick(this).
                setDefaultBgColor(bgColor).
                setDefaultHrColor(lineColor).
                setDefaultButtonColor(btnColor).
                createConfig();
        config.setArrowResId(R.drawable.general_arrow_right_icon);
        DisplayStyle displayStyle = message.getStyle();
        String content = message.getResourceContent();
        try {
            // MATCH_PARENT shows only the BoxView and hides the bubble; every other style shows
            // the bubble and hides the BoxView.
            if (displayStyle == DisplayStyle.MATCH_PARENT) {
                boxContainer.setVisibility(VISIBLE);
                boxView.setVisibility(VISIBLE);
                bubbleLayout.setVisibility(GONE);
                boxView.loadBoxData(content, config);
                boxContainer.setWeightSum(6);
                LinearLayout.LayoutParams boxViewLp = (LinearLayout.LayoutParams)boxView.getLayoutParams();
                // The BoxView takes the weight reported by the parsed box, within the container's
                // sum of 6.
                boxViewLp.weight = boxView.getBoxWeightSum();
                boxView.requestLayout();
            }
            else {
                if (displayStyle == DisplayStyle.DISPLAY_NO_BUBBLE) {
                    // Resource id 0 removes the bubble background, and the zero padding lets the
                    // content reach the card's rounded edges.
                    box.setBackgroundResource(0);
                    box.setPadding(0,0,0,0);
                    cardView.setRadius(getContext().getResources().getDimensionPixelSize(R.dimen.boxview_radius));
                    cardView.setCardElevation(0);
                }
                else{
                    Drawable drawable;
                    // Sent items use the "me" bubble and received ones the "other" bubble; the
                    // bubble shape comes from the drawable, so the card radius is 0.
                    if (message.isSent()) {
                        drawable =CommonSkinUtils.getDrawable(getContext(), R.drawable.chat_dialog_bg_me_selector);
                    }
                    else {
                        drawable =CommonSkinUtils.getDrawable(getContext(), R.drawable.chat_dialog_bg_other_selector);
                    }
                    box.setBackgroundDrawable(drawable);
                    cardView.setRadius(0);
                    cardView.setCardElevation(0);
                }

                boxContainer.setVisibility(GONE);
                boxView.setVisibility(GONE);
                bubbleLayout.setVisibility(VISIBLE);
                // Passes "data-right" for sent items and "data-left" otherwise, from getStrategy.
                box.loadBoxData(content, config, getStrategy().getAlignment());
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)cardView.getLayoutParams();
                llp.weight = box.getBoxWeightSum();
                cardView.requestLayout();
                LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams)contentPlaceHolder.getLayoutParams();
                // Fills the rest of the 6 units; for example a box weight of 4 leaves 2 for the
                // placeholder.
                llp2.weight = 6 - llp.weight;
                contentPlaceHolder .requestLayout();
            }
        }catch (ParseException | RuntimeException e){
            // Parse and runtime failures are only logged with the raw content; the visibility
            // changes made before the failure stay in place.
            Logger.w(EmailItemView_Box.class, content);
        }
    }

    /**
     * 订阅Span点击事件，完成系统操作
     */
    private void subscribeSpanClicks(){
        // Subscribes only when RxJavaUtils.isSubscribed reports no live subscription, so rebinding
        // the same view does not stack handlers.
        if(!RxJavaUtils.isSubscribed(spanClickSubscription)) {
            // throttleFirst passes the first click in each 500 ms window and drops the rest;
            // clicks at 0, 200 and 600 ms handle 0 and 600.
            spanClickSubscription = spanClickSubject
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String url) {
                            handleSpanClick(url);
                        }

                        /**
                         * 操作Span点击事件
                         *
                         * @param url 点击的超链接
                         */
                        private void handleSpanClick(String url) {
                            // Catching here keeps a failing URL from reaching onError, which would
                            // end the subscription and stop later clicks.
                            try {
                                EmailContentUtils.handleUrl(getContext(), url);
                            }
                            catch (RuntimeException e) {
                                Log.e("HYK", "mBoxSpanClickObs: " + e);
                            }

                        }
                    },new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleSpanClickError(throwable);
                        }

                        /**
                         * @param throwable 异常
                         */
                        private void handleSpanClickError(Throwable throwable) {
                            Log.e("HYK", "mBoxSpanClickObs: " + throwable);
                        }
                    });
        }
    }

    /**
     * 渲染样式
     *
     * @return 渲染样式实例
     */
    private Alignment getStrategy() {
        // A null or unsent message gets left alignment.
        return (message != null && message.isSent()) ? new RightAlignment() : new LeftAlignment();
    }

    /**
     * @param src 图片链接
     * @return 完整的图片链接
     */
    @Override
    public String getImageUrl(String src, int defType) {
        // Ignores defType and always requests the medium size.
        return EmailContentUtils.getFullImageUrl(src, FileSizeConstants.mediumSize);
    }

    @Override
    public int getDefaultImg (String url) {
        // Avatar URLs fall back to the circular default avatar, every other image to the generic
        // default picture.
        if(EmailContentUtils.isUserAvatarUrl(url)) {
            return R.drawable.common_ui_avatar_ic_circle_default;
        }
        return R.drawable.default_pic;
    }

    @Override
    public void onClick(String url) {
        //异步发送给接收方，在异步接收方处理
        spanClickSubject.onNext(url);
    }

    @Override
    public void recycle() {
        // Ends span click handling; the next bind subscribes again.
        RxJavaUtils.doUnsubscribe(spanClickSubscription);
        super.recycle();
    }
}
