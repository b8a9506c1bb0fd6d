/*
 * Restyles a received voice message when it is shown as important, and puts it back when the
 * decoration is removed. Showing runs the base work first, then swaps the duration text color and
 * the voice icons for plugin resources. Removal runs the base removal, then restores the text
 * color and icons from the active chat skin's theme attributes. It also recomputes the content
 * container's width from the clip length. The bubble background is swapped on the audio content
 * view, and the tip icon is pinned to the container's top-right corner.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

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

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

public class ChatItemAudioReceiveDecorator extends BaseChatItemViewReceivedDecorator<IAudioItemContext>
{

    @Override
    protected void removeDecorators()
    {
        // The shared removal runs first. The three resets then undo the changes made by
        // setTextColor and setIconStyle, and rewrite the container width.
        super.removeDecorators();
        resetTextColor();
        resetIconStyle();
        resetContainerLayoutParams();
    }

    private void resetTextColor()
    {
        Context context = mChatItemContext.getContext();
        // The color is resolved from a theme attribute and then through the skin utility, so the
        // restored color follows the current chat skin rather than a fixed resource.
        int colorAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_other_txt_color);
        int color = ChatPartialSkinUtils.getColor(context, colorAttr);
        mChatItemContext.getDurationView().setTextColor(color);
    }

    private void resetIconStyle()
    {
        Context context = mChatItemContext.getContext();
        // The static voice icon and the playback animation drawable are both restored from skin
        // attributes, matching the two views that setIconStyle overrides.
        int drawableAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_icon_receive_three);
        Drawable drawable = ChatPartialSkinUtils.getDrawable(context, drawableAttr);
        mChatItemContext.getVoiceView().setImageDrawable(drawable);
        //播放动画img依然复用original ui
        drawableAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_voice_receive_play_animation);
        drawable = ChatPartialSkinUtils.getDrawable(context, drawableAttr);
        mChatItemContext.getVoiceAnimationView().setImageDrawable(drawable);
    }

    private void resetContainerLayoutParams()
    {
        ViewGroup containerParentView = mChatItemContext.getContentParentView();
        // This cast requires the container to sit in a RelativeLayout. Any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerParentView.getLayoutParams();
        params.width = getContainerLayoutWidth();
        // The params are set back explicitly, because changing the width field on the existing
        // object alone does not request a new layout.
        containerParentView.setLayoutParams(params);
    }

    private int getContainerLayoutWidth()
    {
        // The cast assumes this decorator is only used for audio messages. A null audio file would
        // fail with NullPointerException at getDuration.
        IAudioMessage message = (IAudioMessage) mChatItemContext.getMessage();
        IAudioFile audioFile = message.getAudioFile();
        //起始宽度
        int initWidth = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_audio_init_width);
        //音频时长，每秒给2个单位的宽度
        int duration = (int) (audioFile.getDuration() / 1000.f);
        // The duration in milliseconds is truncated to whole seconds before doubling. For example,
        // 12,700 ms becomes 12 s and adds 24 px, while a 900 ms clip adds nothing. There is no
        // upper bound, so a 60 s clip adds 120 px.
        int unitCount = duration * 2;
        return initWidth + unitCount;
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus)
    {
        // The base layout is applied before the audio-specific colors and icons.
        super.showImportantLayout(importantLevel, importantStatus);
        setTextColor();
        setIconStyle();
    }

    private void setTextColor()
    {
        // This is a fixed plugin color, not a skin attribute, so important items look the same
        // under every skin.
        int color = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getDurationView().setTextColor(color);
    }

    private void setIconStyle()
    {
        mChatItemContext.getVoiceView().setImageResource(R.drawable.important_msg_plugin_icon_sound_right_three);
        // The animation view gets the plugin's own receive-play drawable in place of the skin one
        // that resetIconStyle restores.
        mChatItemContext.getVoiceAnimationView().setImageResource(R.drawable.important_msg_plugin_audio_record_receive_play);
    }


    @Override
    protected void resetBubbleBackground()
    {
        // The skin's receive bubble selector is restored on the audio content view, reversing
        // replaceBubble.
        Context context = mChatItemContext.getContext();
        int bgAttr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector);
        Drawable bgDrawable = ChatPartialSkinUtils.getDrawable(context, bgAttr);
        mChatItemContext.getAudioContentView().setBackgroundDrawable(bgDrawable);
    }

    @Override
    protected void replaceBubble()
    {
        mChatItemContext.getAudioContentView().setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams()
    {
        // The icon is aligned to the container's top and right edges, then inset by the icon
        // margins, so it overlaps the container's top-right corner.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup containerParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.ALIGN_RIGHT, containerParentView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, containerParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin);
        params.setMargins(0, topMargin, rightMargin, 0);
        return params;
    }

    public ChatItemAudioReceiveDecorator(IAudioItemContext chatItemContext)
    {
        super(chatItemContext);
    }

}
