/*
 * Gives a received picture message item its important-message look by changing the mask shape of
 * its picture view, not a background. replaceBubble applies the plugin's picture mask,
 * resetBubbleBackground restores the mask named by a theme attribute, and the tip icon is pinned
 * to the content parent's top-right corner with the picture-sized margins.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.receive;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IPictureItemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 图片消息另一端(接收端)重要(紧急)消息气泡增加装饰器
 */
public class ChatItemPictureReceiveDecorator extends BaseChatItemViewReceivedDecorator<IPictureItemContext> {

    public ChatItemPictureReceiveDecorator(IPictureItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void resetBubbleBackground() {
        // The theme attribute resolves to a drawable resource id that becomes the mask, so the
        // default shape depends on the context's theme.
        int bgRes = ThemeUtils.getAttrResourceId(mChatItemContext.getContext(), R.attr.im_chat_item_receive_pic_selector);
        MaskShapImageView pictureImageView = mChatItemContext.getPictureImageView();
        pictureImageView.setMaskImageResource(bgRes);
    }

    @Override
    protected void replaceBubble() {
        MaskShapImageView pictureImageView = mChatItemContext.getPictureImageView();
        pictureImageView.setMaskImageResource(R.drawable.important_msg_plugin_bubble_pic_other_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        // Right and top edges are matched to the content parent, then the top and right margins
        // pull the icon in from that corner; left and bottom stay 0.
        lpIcon.addRule(RelativeLayout.ALIGN_RIGHT, contentParentView.getId());
        lpIcon.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int tipTopMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int tipRightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_right_margin_pic);
        lpIcon.setMargins(0, tipTopMargin, tipRightMargin, 0);
        return lpIcon;
    }
}
