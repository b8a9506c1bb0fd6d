/*
 * Marks a received multi-forward message item as important by recoloring its title and content
 * text and swapping the content parent's background. When the important layout is shown, the base
 * work runs first and then fixed plugin colors are applied. When decorators are removed, the base
 * work runs first and then the theme colors come back. replaceBubble and resetBubbleBackground
 * form the same kind of pair for the background: a plugin drawable versus a themed drawable. The
 * tip icon is pinned to the content parent's top-right corner with the general margins.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IMultiForwardItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 多人转发消息另一端(接收端)重要(紧急)消息气泡增加装饰器
 */
public class ChatItemMultiForwardReceiveDecorator extends BaseChatItemViewReceivedDecorator<IMultiForwardItemContext> {

    public ChatItemMultiForwardReceiveDecorator(IMultiForwardItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void removeDecorators() {
        // Without this call, the title and content would keep the colors that setTextColor applied
        // after the decorations are gone.
        super.removeDecorators();
        resetTextColor();
    }

    /**
     * 还原标题和内容文字颜色
     */
    private void resetTextColor() {
        Context context = mChatItemContext.getContext();
        // Each theme color takes two steps: the attribute gives a resource id, then the
        // partial-skin helper turns that id into a color value.
        int themeResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_burn_mode_other_txt_color);
        int burnTextColor = ChatPartialSkinUtils.getColor(context, themeResId);
        mChatItemContext.getTitleView().setTextColor(burnTextColor);

        // The content line uses its own attribute, so title and content are restored to different
        // colors.
        int contentColorResId = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_receive_file_size_text_color);
        int themeContentTextColor = ChatPartialSkinUtils.getColor(context, contentColorResId);
        mChatItemContext.getContentView().setTextColor(themeContentTextColor);
    }

    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        // Colors go on after the base layout is shown, so they are the last change made to the two
        // text views.
        super.showImportantLayout(importantLevel, importantStatus);
        setTextColor();
    }

    /**
     * 设置标题和内容文字颜色
     */
    private void setTextColor() {
        // These colors are read straight from plugin resources rather than through a theme
        // attribute.
        int color = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getTitleView().setTextColor(color);

        int contentColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_secondary_color);
        mChatItemContext.getContentView().setTextColor(contentColor);
    }

    @Override
    protected void resetBubbleBackground() {
        Context context = mChatItemContext.getContext();
        int bgRes = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector);
        // Resolved the same two-step way as the colors and set on the content parent, which is the
        // same view replaceBubble changes.
        Drawable bgDrawable = ChatPartialSkinUtils.getDrawable(context, bgRes);
        ViewGroup contentParent = mChatItemContext.getContentParentView();
        contentParent.setBackgroundDrawable(bgDrawable);

    }

    @Override
    protected void replaceBubble() {
        ViewGroup contentParent = mChatItemContext.getContentParentView();
        contentParent.setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_other_selector);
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
