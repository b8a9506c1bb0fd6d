/*
 * Restyles the sender-side chat item of a voice message while it is marked important, and restores
 * the normal look afterwards. showImportantLayout lets the base class do its work, then applies
 * the plugin's fixed text colour and voice icons. removeDecorators undoes this by reading the
 * colours and icons from the chat skin's theme attributes and by resizing the bubble container to
 * its duration-based width. The layout-param hooks place the trigger button, the menu overlay and
 * the tip icon relative to the message's content views. Before sizing the menu,
 * getMenuLayoutParams widens the container so the menu fits.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IAudioItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

/**
 * 音频消息发送者装饰类
 *
 */
public class ChatItemAudioSendDecorator extends BaseChatItemViewSendDecorator<IAudioItemContext> {

    public ChatItemAudioSendDecorator(IAudioItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calls the base cleanup first, then restores the three things this class changed. Colours and
     * icons come from theme attributes through the skin utility, so the restored look follows the
     * active chat skin rather than fixed resources.
     */
    @Override
    protected void removeDecorators() {
        super.removeDecorators();
        resetTextColor();
        resetIconStyle();
        resetContainerLayoutParams();
    }

    /**
     * 重置文本颜色
     */
    private void resetTextColor() {
        // Resolves the theme attribute to a resource id, then lets the skin utility turn that id
        // into the colour for the current skin.
        Context context = mChatItemContext.getContext();
        int attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_me_txt_color);
        int color = ChatPartialSkinUtils.getColor(context, attr);
        mChatItemContext.getDurationView().setTextColor(color);
    }

    /**
     * 重置图标样式
     */
    private void resetIconStyle() {
        Context context = mChatItemContext.getContext();
        int attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_icon_send_three);
        Drawable drawable = ChatPartialSkinUtils.getDrawable(context, attr);
        mChatItemContext.getVoiceView().setImageDrawable(drawable);
        // The static voice icon and the play-animation view hold separate drawables, so each is
        // restored from its own attribute.
        attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_send_play_animation);
        Drawable animationDrawable = ChatPartialSkinUtils.getDrawable(context, attr);
        mChatItemContext.getVoiceAnimationView().setImageDrawable(animationDrawable);
    }

    /**
     * 重置承载语音消息Container的Layout大小
     */
    private void resetContainerLayoutParams() {
        ViewGroup audioContentView = mChatItemContext.getContentParentView();
        // The cast requires the content parent to sit in a RelativeLayout, or it throws
        // ClassCastException. The width is recomputed from the audio length, which undoes any
        // widening done by setContainerLayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioContentView.getLayoutParams();
        params.width = getContainerLayoutWidth();
        audioContentView.setLayoutParams(params);
    }

    /**
     * 获取承载语音消息的Layout宽度
     *
     * @return Container的宽度
     */
    private int getContainerLayoutWidth() {
        // Assumes the item context always carries an audio message; another message type would
        // fail this cast.
        IAudioMessage message = (IAudioMessage) mChatItemContext.getMessage();
        IAudioFile audioFile = message.getAudioFile();
        int width = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_audio_init_width);
        // Divides the duration by 1000 and truncates. For example, 12500 becomes 12, so with a
        // base width of 100 px the result is 100 + 2 * 12 = 124 px.
        int duration = (int) (audioFile.getDuration() / 1000f);
        return width + 2 * duration;
    }


    /**
     * The base layout is shown first; the audio-specific colour and icons are then applied on top
     * of it.
     */
    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);
        setTextColor();
        setIconStyle();
    }

    /**
     * 设置文本颜色
     */
    private void setTextColor() {
        // Uses a fixed plugin colour resource instead of a theme attribute, so the important style
        // looks the same under every skin.
        int color = mChatItemContext.getContext().getResources()
                .getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getDurationView().setTextColor(color);
    }

    /**
     * 设置图标样式
     */
    private void setIconStyle() {
        mChatItemContext.getVoiceView().setImageResource(R.drawable.important_msg_plugin_icon_sound_right_three);
        mChatItemContext.getVoiceAnimationView()
                .setImageResource(R.drawable.important_msg_plugin_audio_record_send_play);
    }

    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {

        // The button sits left of the content parent, and its top and bottom are aligned to the
        // parent's edges so it spans the bubble's height. The right margin leaves a gap between
        // button and bubble.
        RelativeLayout.LayoutParams triggerButtonParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup audioContentView = mChatItemContext.getContentParentView();
        triggerButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, audioContentView.getId());
        triggerButtonParams.addRule(RelativeLayout.ALIGN_TOP, audioContentView.getId());
        triggerButtonParams.addRule(RelativeLayout.LEFT_OF, audioContentView.getId());
        int rightMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin);
        triggerButtonParams.setMargins(0, 0, rightMargin, 0);

        return triggerButtonParams;
    }

    /**
     * Widens the container before anything is measured, so a short voice bubble is not narrower
     * than the menu's minimum width.
     */
    @Override
    protected ViewGroup.LayoutParams getMenuLayoutParams() {

        //重新设置父控件的Layout
        setContainerLayoutParams();

        RelativeLayout audioContentView = mChatItemContext.getAudioContentView();
        int menuMinWidth = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuMinHeight = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);
        // These are the sizes from the last layout pass, which are 0 before the view is first laid
        // out. In that case max() falls back to the minimum dimensions. For example, a measured
        // width of 200 against a minimum of 160 gives 200.
        int audioContentViewWidth = audioContentView.getWidth();
        int audioContentViewHeight = audioContentView.getHeight();

        int menuLayoutWidth = Math.max(menuMinWidth, audioContentViewWidth);
        int menuLayoutHeight = Math.max(menuMinHeight, audioContentViewHeight);

        RelativeLayout.LayoutParams menuLayoutParams =
                new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        ViewGroup.LayoutParams sourceParams = audioContentView.getLayoutParams();
        if (sourceParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlSourceParams = (RelativeLayout.LayoutParams) sourceParams;
            menuLayoutParams.setMargins(rlSourceParams.leftMargin, rlSourceParams.topMargin,
                    rlSourceParams.rightMargin, rlSourceParams.bottomMargin);
            // Each index in the array is a RelativeLayout verb, and each value is an anchor id or
            // 0. Copying every slot gives the menu the same anchors and margins as the audio
            // content view, so it lies over it. If the params are not RelativeLayout params, the
            // menu gets only its size.
            int[] rules = rlSourceParams.getRules();
            for (int i = 0; i < rules.length; i++) {
                menuLayoutParams.addRule(i, rules[i]);
            }
        }

        return menuLayoutParams;
    }

    /**
     * 承载语音消息的父控件宽度小于菜单最小宽度时,将其宽度设为菜单最小宽度
     */
    private void setContainerLayoutParams() {
        int menuMinWidth = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int audioContentViewWidth = getContainerLayoutWidth();
        // Only ever widens the container. A computed 124 px against a 160 px minimum sets the
        // width to 160, while 200 px leaves the params untouched.
        if (audioContentViewWidth < menuMinWidth) {
            ViewGroup audioContentView = mChatItemContext.getContentParentView();
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams)
                    audioContentView.getLayoutParams();
            containerParams.width = menuMinWidth;
            audioContentView.setLayoutParams(containerParams);
        }

    }

    @Override
    protected int getMenuLayoutBubbleDrawableRes() {
        return R.drawable.important_msg_plugin_bubble_general_me_normal;
    }

    @Override
    protected void resetBubbleBackground() {
        Context context = mChatItemContext.getContext();
        // Restores the sender bubble selector from the active theme, undoing the plugin selector
        // set by replaceBubble.
        int attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_send_bg_selector);
        Drawable audioContentBg = ChatPartialSkinUtils.getDrawable(context, attr);
        RelativeLayout audioContentView = mChatItemContext.getAudioContentView();
        audioContentView.setBackgroundDrawable(audioContentBg);
    }

    @Override
    protected void replaceBubble() {
        // Swaps the audio bubble's background for the plugin's sender-side selector.
        mChatItemContext.getAudioContentView()
                .setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_me_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // Places the icon at the content parent's top-left corner, then shifts it inward by the
        // left and top margin dimensions.
        RelativeLayout.LayoutParams iconParams = 
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup audioContentView = mChatItemContext.getContentParentView();
        iconParams.addRule(RelativeLayout.ALIGN_LEFT, audioContentView.getId());
        iconParams.addRule(RelativeLayout.ALIGN_TOP, audioContentView.getId());

        int iconTopMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int iconLeftMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_left_margin);

        iconParams.setMargins(iconLeftMargin, iconTopMargin, 0, 0);
        return iconParams;
    }
}
