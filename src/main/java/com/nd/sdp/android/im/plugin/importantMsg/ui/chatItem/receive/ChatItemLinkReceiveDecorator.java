/*
 * Gives a received link message item its important-message look by changing the mask on its link
 * preview image instead of a view background. replaceBubble puts the plugin's picture mask on that
 * image, resetBubbleBackground puts back the mask named by a theme attribute, and
 * getTipIconViewLayoutParams pins the tip icon to the content parent's top-right corner.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ILinkItemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 链接消息另一端(接收端)重要(紧急)消息气泡增加装饰器
 */
public class ChatItemLinkReceiveDecorator extends BaseChatItemViewReceivedDecorator<ILinkItemContext> {

    public ChatItemLinkReceiveDecorator(ILinkItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void resetBubbleBackground() {
        // The restored mask is looked up through a theme attribute, the same one the picture item
        // uses, so it follows the context's current theme.
        int bgRes = ThemeUtils.getAttrResourceId(mChatItemContext.getContext(), R.attr.im_chat_item_receive_pic_selector);
        MaskShapImageView pictureImageView = mChatItemContext.getLinkImageView();
        pictureImageView.setMaskImageResource(bgRes);

    }

    @Override
    protected void replaceBubble() {
        MaskShapImageView pictureImageView = mChatItemContext.getLinkImageView();
        pictureImageView.setMaskImageResource(R.drawable.important_msg_plugin_bubble_pic_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        // Matching the right and top edges of the content parent puts the icon on that corner; the
        // margins then move it inward.
        lpIcon.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        lpIcon.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int tipTopMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int tipRightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        lpIcon.setMargins(0, tipTopMargin, tipRightMargin, 0);
        return lpIcon;
    }
}
