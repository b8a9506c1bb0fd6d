/*
 * Supplies the important-message plugin's layout params and bubble resources for an outgoing
 * picture item. The picture's bubble is the mask image of a MaskShapImageView rather than a
 * background. So replaceBubble and resetBubbleBackground swap that mask between the plugin
 * selector and the themed send selector. The trigger button and tip icon are anchored to the
 * content parent with picture-specific margin dimensions, while the menu is sized and placed from
 * the picture content view. No text colours are changed here.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IPictureItemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送端IM消息项装饰类：图片消息
 */
public class ChatItemPictureSendDecorator extends BaseChatItemViewSendDecorator<IPictureItemContext> {

    public ChatItemPictureSendDecorator(IPictureItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取重要消息Trigger Button的LayoutParams.
     *
     * @return 重要消息Trigger Button的LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {
        // Left of the content parent and aligned to its top and bottom; the picture-specific
        // dimension is applied as the right margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.ALIGN_BOTTOM, contentParentView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentParentView.getId());
        int bottomMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin_pic);
        params.setMargins(0, 0, bottomMargin, 0);
        return params;
    }

    /**
     * 获取重要消息视图的 LayoutParams.
     *
     * @return 重要消息视图的 LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getMenuLayoutParams() {
        // The menu is sized from the picture content view, not the content parent. Each side takes
        // the larger of the minimum and the picture's size, so a picture not yet laid out (0 x 0)
        // yields a menu of exactly the minimum width and height.
        RelativeLayout contentView = mChatItemContext.getPictureContentView();

        int menuLayoutMinWidth = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuLayoutMinHeight = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);

        int contentWidth = contentView.getWidth();
        int contentHeight = contentView.getHeight();
        int menuLayoutWidth = Math.max(menuLayoutMinWidth, contentWidth);
        int menuLayoutHeight = Math.max(menuLayoutMinHeight, contentHeight);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        // Only for RelativeLayout params are the picture's margins and rule slots copied, putting
        // the menu in the picture's place among the same siblings; rule slots holding 0 remain
        // unset.
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        if (contentParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeContentParams = (RelativeLayout.LayoutParams) contentParams;
            menuLayoutParams.setMargins(relativeContentParams.leftMargin, relativeContentParams.topMargin,
                    relativeContentParams.rightMargin, relativeContentParams.bottomMargin);

            int[] relativeContentRules = relativeContentParams.getRules();
            for (int i = 0; i < relativeContentRules.length; i++) {
                menuLayoutParams.addRule(i, relativeContentRules[i]);
            }
        }
        return menuLayoutParams;
    }

    /**
     * 获取重要消息视图中气泡drawable的资源ID.
     *
     * @return 重要消息视图中气泡drawable的资源ID.
     */
    @Override
    protected int getMenuLayoutBubbleDrawableRes() {
        // A shape drawable, where the text-based decorators return the general bubble.
        return R.drawable.important_msg_plugin_bubble_shape_me_normal;
    }

    /**
     * 重置气泡背景为默认响应
     */
    @Override
    protected void resetBubbleBackground() {
        // The resolved attribute id goes to setMaskImageResource as is, without the
        // ChatPartialSkinUtils lookup the text bubbles use; this restores the mask that
        // replaceBubble swapped out.
        int picAttr = ThemeUtils.getAttrResourceId(mChatItemContext.getContext(), com.nd.app.factory.ap1538287635133.R.attr.im_chat_item_send_pic_selector);
        MaskShapImageView pictureImageView = mChatItemContext.getPictureImageView();
        pictureImageView.setMaskImageResource(picAttr);
    }

    /**
     * 替换消息项的气泡背景.
     */
    @Override
    protected void replaceBubble() {
        MaskShapImageView pictureImageView = mChatItemContext.getPictureImageView();
        pictureImageView.setMaskImageResource(R.drawable.important_msg_plugin_bubble_pic_me_selector);
    }

    /**
     * 获取重要消息小图标LayoutParams.
     *
     * @return 重要消息小图标LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // Top-left corner of the content parent, moved right and down by the picture variants of
        // the icon margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int leftMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_left_margin_pic);
        params.setMargins(leftMargin, topMargin, 0, 0);
        return params;
    }
}
