/*
 * Decorates an outgoing text chat item for the important-message plugin, treating the message
 * TextView as both the bubble and the text. Showing the important layout recolours that TextView
 * and replaceBubble gives it the plugin selector. Removing the decorators and
 * resetBubbleBackground return it to the themed colour and send selector resolved through
 * ChatPartialSkinUtils. The trigger button and tip icon are laid out against the content parent,
 * while the menu takes the TextView's size, margins and RelativeLayout rules so it sits over the
 * text bubble.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.ITextItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送端IM消息项装饰类：文字消息
 */
public class ChatItemTextSendDecorator extends BaseChatItemViewSendDecorator<ITextItemContext> {
    public ChatItemTextSendDecorator(ITextItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * After the base class removes its decorations the text colour is restored to the theme value,
     * undoing setTextColor.
     */
    @Override
    protected void removeDecorators() {
        super.removeDecorators();

        resetTextColor();
    }

    /**
     * 重新设置文字颜色
     */
    private void resetTextColor() {
        // Two-step lookup: theme attribute to resource id, then ChatPartialSkinUtils.getColor,
        // whose result goes straight to setTextColor so skins can alter it.
        Context context = mChatItemContext.getContext();

        int textColorAttr = ThemeUtils.getAttrResourceId(context, com.nd.app.factory.ap1538287635133.R.attr.im_chat_burn_mode_me_txt_color);
        int colorResId = ChatPartialSkinUtils.getColor(context, textColorAttr);
        mChatItemContext.getMessageTextView().setTextColor(colorResId);
    }

    /**
     * 选择文字颜色.
     */
    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        // The base class shows its layout first; the message text is recoloured afterwards.
        super.showImportantLayout(importantLevel, importantStatus);

        setTextColor();
    }

    /**
     * 设置文字颜色
     */
    private void setTextColor() {
        // The colour comes directly from the plugin resources, bypassing the theme lookup used
        // when resetting.
        int titleColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getMessageTextView().setTextColor(titleColor);
    }

    /**
     * 获取重要消息Trigger Button的LayoutParams.
     *
     * @return 重要消息Trigger Button的LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {
        // Placed to the left of the content parent and stretched between its top and bottom edges;
        // the dimension is applied as the right margin, spacing the button from the bubble.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.ALIGN_BOTTOM, contentParentView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        params.addRule(RelativeLayout.LEFT_OF, contentParentView.getId());
        int bottomMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_trigger_button_right_margin);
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
        // Width and height are each the larger of the minimum and the TextView's measured size;
        // for example, a 90 px minimum height and a 40 px single line give 90 px. Before layout
        // the view reports 0 x 0, so the minimums decide both sides.
        TextView contentView = mChatItemContext.getMessageTextView();

        int menuLayoutMinWidth = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuLayoutMinHeight = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);

        int contentWidth = contentView.getWidth();
        int contentHeight = contentView.getHeight();
        int menuLayoutWidth = Math.max(menuLayoutMinWidth, contentWidth);
        int menuLayoutHeight = Math.max(menuLayoutMinHeight, contentHeight);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        // Margins and all rule slots are copied only for RelativeLayout params, placing the menu
        // where the TextView is; slots holding 0 stay unset, and other params leave the menu
        // unpositioned.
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
        // The general send bubble, matching the rich and multi-forward decorators.
        return R.drawable.important_msg_plugin_bubble_general_me_normal;
    }

    /**
     * 重置气泡背景为默认响应
     */
    @Override
    protected void resetBubbleBackground() {
        // Undoes replaceBubble on the same message TextView, using the themed send selector
        // resolved through ChatPartialSkinUtils.
        Context context = mChatItemContext.getContext();
        int selectorAttr = ThemeUtils.getAttrResourceId(context, com.nd.app.factory.ap1538287635133.R.attr.im_chat_item_send_bg_selector);
        Drawable drawable = ChatPartialSkinUtils.getDrawable(context, selectorAttr);
        mChatItemContext.getMessageTextView().setBackgroundDrawable(drawable);
    }

    /**
     * 替换消息项的气泡背景.
     */
    @Override
    protected void replaceBubble() {
        // Only the TextView background is replaced; the icon and trigger button are still
        // positioned from the content parent.
        mChatItemContext.getMessageTextView().setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_me_selector);
    }

    /**
     * 获取重要消息小图标LayoutParams.
     *
     * @return 重要消息小图标LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // Aligned to the content parent's top-left corner and moved right and down by the icon
        // margin dimensions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        params.addRule(RelativeLayout.ALIGN_LEFT, contentParentView.getId());
        params.addRule(RelativeLayout.ALIGN_TOP, contentParentView.getId());
        int topMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_top_margin);
        int leftMargin = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_icon_left_margin);
        params.setMargins(leftMargin, topMargin, 0, 0);
        return params;
    }
}
