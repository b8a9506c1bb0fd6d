/*
 * Marks a received plain-text message item as important by changing the color and background of
 * its message text view. showImportantLayout runs the base work, then applies a fixed plugin
 * color; removeDecorators runs the base work, then restores the color from the theme. The
 * background follows the same pair: replaceBubble sets a plugin drawable and resetBubbleBackground
 * restores the themed one. The tip icon sits at the content parent's top-right corner, moved in by
 * the general margins.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 文本消息另一端(接收端)重要(紧急)消息气泡增加装饰器
 */
public class ChatItemTextReceiveDecorator extends BaseChatItemViewReceivedDecorator<ITextItemContext> {

    public ChatItemTextReceiveDecorator(ITextItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void removeDecorators() {
        // The color is restored only after the base removal; dropping this would leave the plugin
        // color on the text after the decorations are removed.
        super.removeDecorators();
        resetTextColor();
    }

    /**
     * 还原颜色
     */
    private void resetTextColor() {
        Context context = mChatItemContext.getContext();
        // Looked up through a theme attribute and the partial-skin helper, so the restored color
        // is the theme's, not a fixed resource.
        int themeResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_other_txt_color);
        int burnTextColor = ChatPartialSkinUtils.getColor(context, themeResId);
        mChatItemContext.getMessageTextView().setTextColor(burnTextColor);
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        super.showImportantLayout(importantLevel, importantStatus);
        setTextColor();
    }

    /**
     * 设置文本颜色
     */
    private void setTextColor() {
        // A fixed plugin resource color, read without any theme attribute.
        int color = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getMessageTextView().setTextColor(color);
    }

    @Override
    protected void resetBubbleBackground() {
        Context context = mChatItemContext.getContext();
        // The themed drawable goes on the message text view itself, the same view replaceBubble
        // changes.
        int bgRes = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector);
        Drawable bgDrawable = ChatPartialSkinUtils.getDrawable(context, bgRes);
        mChatItemContext.getMessageTextView().setBackgroundDrawable(bgDrawable);
    }

    @Override
    protected void replaceBubble() {
        mChatItemContext.getMessageTextView().setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        lpIcon.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        lpIcon.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int tipTopMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int tipRightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin);
        lpIcon.setMargins(0, tipTopMargin, tipRightMargin, 0);
        return lpIcon;
    }
}
