/*
 * Restyles the sender-side chat item of a link message while it is marked important, and restores
 * it afterwards. The only visual swap is the mask on the link's preview image: replaceBubble sets
 * the plugin's picture-bubble mask, and resetBubbleBackground sets the mask from the theme's
 * send-picture attribute. No text colours are changed, so the base class's show and remove
 * handling is used unchanged. The remaining hooks size the menu over the preview image and place
 * the trigger button and tip icon relative to the content parent, using the picture-variant
 * margins.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ILinkItemContext;
import com.nd.sdp.imapp.fix.Hack;

public class ChatItemLinkSendDecorator extends BaseChatItemViewSendDecorator<ILinkItemContext> {

    public ChatItemLinkSendDecorator(ILinkItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {

        // The button is anchored left of the content parent and stretched between its top and
        // bottom edges, with the picture-variant right margin as the gap.
        RelativeLayout.LayoutParams triggerButtonParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup audioContentView = mChatItemContext.getContentParentView();
        triggerButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, audioContentView.getId());
        triggerButtonParams.addRule(RelativeLayout.ALIGN_TOP, audioContentView.getId());
        triggerButtonParams.addRule(RelativeLayout.LEFT_OF, audioContentView.getId());
        int itemMarginRight = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin_pic);
        triggerButtonParams.setMargins(0, 0, itemMarginRight, 0);

        return triggerButtonParams;
    }

    @Override
    protected ViewGroup.LayoutParams getMenuLayoutParams() {

        // The menu is sized and positioned against the preview image rather than the whole content
        // parent.
        MaskShapImageView linkImageView = mChatItemContext.getLinkImageView();

        int menuMinWidth = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuMinHeight = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);
        // Before the image is laid out, width and height are 0, so the menu uses its minimum
        // dimensions. Otherwise it takes the larger of image size and minimum, for example
        // max(160, 240) = 240.
        int audioContentViewWidth = linkImageView.getWidth();
        int audioContentViewHeight = linkImageView.getHeight();

        int menuLayoutWidth = Math.max(menuMinWidth, audioContentViewWidth);
        int menuLayoutHeight = Math.max(menuMinHeight, audioContentViewHeight);

        RelativeLayout.LayoutParams menuLayoutParams =
                new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        ViewGroup.LayoutParams sourceParams = linkImageView.getLayoutParams();
        if (sourceParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlSourceParams = (RelativeLayout.LayoutParams) sourceParams;
            menuLayoutParams.setMargins(rlSourceParams.leftMargin, rlSourceParams.topMargin,
                    rlSourceParams.rightMargin, rlSourceParams.bottomMargin);
            // Copying each rule slot and the margins places the menu exactly where the image is
            // anchored. Params that are not RelativeLayout params leave the menu with only its
            // size.
            int[] rules = rlSourceParams.getRules();
            for (int i = 0; i < rules.length; i++) {
                menuLayoutParams.addRule(i, rules[i]);
            }
        }

        return menuLayoutParams;
    }

    @Override
    protected int getMenuLayoutBubbleDrawableRes() {
        return R.drawable.important_msg_plugin_bubble_shape_me_normal;
    }

    @Override
    protected void resetBubbleBackground() {
        // Only the attribute is resolved to a resource id; that id goes straight to the image's
        // mask, so the mask follows the current theme.
        int attr = ThemeUtils.getAttrResourceId(mChatItemContext.getContext(), R.attr.im_chat_item_send_pic_selector);
        MaskShapImageView pictureImageView = mChatItemContext.getLinkImageView();
        pictureImageView.setMaskImageResource(attr);
    }

    @Override
    protected void replaceBubble() {
        // Replaces the theme mask with the plugin's sender-side picture mask selector.
        mChatItemContext.getLinkImageView()
                .setMaskImageResource(R.drawable.important_msg_plugin_bubble_pic_me_selector);
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // Pinned to the content parent's top-left corner and shifted inward by the picture-variant
        // left and top margins.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        iconParams.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        iconParams.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());

        int iconTopMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int iconLeftMargin = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_left_margin_pic);

        iconParams.setMargins(iconLeftMargin, iconTopMargin, 0, 0);
        return iconParams;
    }
}
