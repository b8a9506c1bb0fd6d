/*
 * Supplies the layout parameters and bubble drawable that the base send decorator uses to place
 * its trigger button, menu and tip icon around a sent video message. The trigger button and tip
 * icon are positioned against the content parent view. The menu copies the size, margins and
 * RelativeLayout rules of the video content view so that it sits over the same spot. Both bubble
 * hooks do nothing for video items.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.plugin.context.IVideoItemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频消息发送decorator
 */

public class ChatItemVideoSendDecorator extends BaseChatItemViewSendDecorator<IVideoItemContext> {
    public ChatItemVideoSendDecorator(IVideoItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {
        // The button wraps its content and sits to the left of the content parent. It is aligned
        // to both the parent's top and bottom edges, so it is centred along that height. The
        // picture-specific right margin keeps a gap between the button and the content.
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup contentView = mChatItemContext.getContentParentView();
        btnLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
        btnLayoutParams.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());
        btnLayoutParams.addRule(RelativeLayout.LEFT_OF, contentView.getId());
        int rightMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(
                R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin_pic);
        btnLayoutParams.setMargins(0, 0, rightMargin, 0);
        return btnLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams getMenuLayoutParams() {
        // The menu is sized from the video content view and never smaller than the dimension
        // minimums.
        RelativeLayout contentView = mChatItemContext.getVideoContentView();
        int realMinWidth = mChatItemContext.getContext().getResources().
                getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int realMinHeight = mChatItemContext.getContext().getResources().
                getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);

        // These are the laid-out sizes, so they are 0 before the first layout pass, and the
        // dimension minimums then decide the size. For example, with a 100 px minimum width and a
        // 240 px wide video, the menu gets 240.
        int contentViewWidth = contentView.getWidth();
        int contentViewHeight = contentView.getHeight();

        // 为了避免buttonMenu过小，此处取最大值
        realMinWidth = Math.max(realMinWidth, contentViewWidth);
        realMinHeight = Math.max(realMinHeight, contentViewHeight);

        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(realMinWidth, realMinHeight);
        // 根据contentView绑定属性, 将其添加至新的LayoutParams上
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Only RelativeLayout parameters carry margins and rules to copy. For any other parameter
        // type the menu keeps its computed size with no margins and no rules.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
            menuLayoutParams.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);

            // getRules holds one anchor per verb index, so copying index by index reproduces every
            // rule. For example, a LEFT_OF entry keeps pointing at the same sibling id, and verbs
            // holding 0 stay unset.
            int[] rules = lp.getRules();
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

    /**
     * Left empty: for video items the bubble background is neither reset here nor replaced below.
     */
    @Override
    protected void resetBubbleBackground() {
        // nothing to do
    }

    @Override
    protected void replaceBubble() {
        // nothing to do
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // The tip icon is pinned to the top-left corner of the content parent and pushed inward by
        // the picture-specific top and left margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup contentView = mChatItemContext.getContentParentView();
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, contentView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, contentView.getId());

        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin_pic);
        int leftMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_left_margin_pic);
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }

}
