/*
 * Base list item view that inflates a layout into itself and binds one email content wrapper to
 * it. The constructor calls initViews, which subclasses extend to look up their own children. bind
 * stores the message and then fills avatar, subclass content and time in that order, doing nothing
 * further for a null message. recycle is the hook subclasses use to release subscriptions or
 * helpers when an item is recycled.
 */
package com.nd.android.im.im_email.ui.content.widget.contentList.item;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.im_email.content.EmailContentWrapper;
import com.nd.android.im.im_email.contact.model.EmailContact;
import com.nd.android.im.im_email.cache.ContactCache;
import com.nd.android.im.im_email.util.DateUtils2;
import com.nd.android.im.im_email.sdk.dataService.basic.config.EmailBizCmpConfig;
import com.nd.android.im.im_email.ui.content.widget.EmailTimeDivider;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;

/**
 * 所有列表Item视图基类，实现了Item视图与Adapter的解耦
 *
 */
public abstract class EmailItemView_Base<T extends EmailContentWrapper> extends RelativeLayout {
    /**
     * Looked up in initViews; the inflated layout must contain these ids or bindTime fails on null
     * views.
     */
    private TextView timeView;
    private EmailTimeDivider timeDivider;
    protected View avatarView;
    /**
     * Current bound content; subclasses read it in bindContent and in click handlers, so it always
     * reflects the latest bind.
     */
    protected T message;

    /**
     * 构造方法，提供子类
     * @param context 视图上下文
     * @param layoutId 布局文件
     */
    public EmailItemView_Base(Context context, @LayoutRes int layoutId) {
        super(context);
        // initViews runs inside the base constructor, before subclass field initialisers; a
        // subclass field set in an initViews override must have no initialiser, or that
        // initialiser would overwrite it afterwards.
        initViews(layoutId);
    }

    /**
     * 初始化子View
     */
    protected void initViews(@LayoutRes int layoutId) {
        // Attaches the inflated layout directly to this RelativeLayout, so findViewById below
        // searches it.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        avatarView = findViewById(R.id.v_avatar);
        timeView = (TextView) findViewById(R.id.tvTime);
        timeDivider = (EmailTimeDivider) findViewById(R.id.chat_item_timer_divider);
    }

    /**
     * 绑定数据
     * @param message 绑定数据
     * @param defResId 默认头像
     */
    public void bind(T message, @DrawableRes int defResId) {
        // Stored even when null, so a null bind clears the reference but leaves previously bound
        // views showing old data.
        this.message = message;
        if (this.message != null) {
            bindAvatar(defResId);
            bindContent();
            bindTime();
        }
    }

    /**
     * 回收VIew
     */
    public void recycle() {
        //nothing
    }

    /**
     * @param defResId 默认头像
     */
    private void bindAvatar(@DrawableRes int defResId) {
        // The layout decides the avatar mode: a TextView shows text on a default background, an
        // ImageView loads a picture.
        if (avatarView instanceof  TextView) {
            avatarView.setBackgroundResource(defResId);
            //目前暂不下载头像，直接显示头信息,
            EmailContact contact =ContactCache.getInstance().getContact(message.getContactMail());
            // Falls back to the whole contact mail address when the cache has no contact for it.
            String letter = contact == null ?message.getContactMail(): contact.getAvatarLetter();
            ((TextView) avatarView).setText(letter);
        }
        else if (avatarView instanceof ImageView) {
            //目前设置自己头像到AvatarView中
            if (message.isSent()) {
                // Only sent items get an image, loaded for the current user; the configured user
                // ID must parse as a long or parseLong throws. Received items leave the ImageView
                // untouched.
                NDAvatarLoader.with(getContext()).uid(Long.parseLong(EmailBizCmpConfig.getInstance().getUserID())).into(((ImageView) avatarView));
            }
        }
    }

    /**
     * 绑定时间
     * 统一机制，如果Message设置了特殊标记：isShowTime，就显示时间，否则不显示
     */
    public void bindTime() {
        //根据标记信息显示时间
        if(message.hasExtra("isShowTime")) {
            // The extra must hold a Boolean; unboxing a null value throws here.
            boolean needShow =(boolean)message.getExtra("isShowTime");
            // Visibility is set on every bind, so a recycled view does not keep the previous
            // item's time.
            timeView.setVisibility(needShow?VISIBLE:GONE);
            if (needShow) {
                String text = DateUtils2.formatTime(message.getSendTimeMillis(), true);
                timeView.setText(text);
            }
        }
        else {
            // Without the flag the time is hidden; the divider below is updated in both cases.
            timeView.setVisibility(GONE);
        }
        timeDivider.setData(message);
    }

    /**
     * 绑定文本内容
     */
    abstract void bindContent();
}
