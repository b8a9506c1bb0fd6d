/*
 * Decorates an outgoing rich-media chat item for the important-message plugin, where the bubble
 * background and the text colour both belong to the message TextView. replaceBubble and
 * showImportantLayout give that view the plugin selector and the plugin text colour.
 * resetBubbleBackground and removeDecorators restore the themed send bubble and colour through
 * ChatPartialSkinUtils. The trigger button and tip icon are positioned against the content parent
 * view, while the menu copies the size, margins and RelativeLayout rules of the message TextView
 * so it overlays it.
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
import com.nd.module_im.plugin.context.IRichItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发送端IM消息项装饰类：富媒体消息
 */
public class ChatItemRichSendDecorator extends BaseChatItemViewSendDecorator<IRichItemContext> {
    public ChatItemRichSendDecorator(IRichItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The base removal runs first; the text colour is then put back to the theme value, undoing
     * the plugin colour from setTextColor.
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
        // The theme attribute becomes a resource id, then ChatPartialSkinUtils.getColor returns
        // the value handed to setTextColor, so a chat skin can change it.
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
        // The plugin text colour is applied only after the base class has shown its layout.
        super.showImportantLayout(importantLevel, importantStatus);

        setTextColor();
    }

    /**
     * 设置文字颜色
     */
    private void setTextColor() {
        // A fixed plugin colour read from resources, with no theme lookup; only the message
        // TextView is recoloured.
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
        // Wraps its content and sits left of the content parent, aligned with its top and bottom
        // edges; the dimension below becomes the right margin between button and bubble.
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
        // The menu is sized from the message TextView. Each side is the larger of the minimum and
        // the view's size: a 100 px minimum width with an 80 px text gives 100 px, with a 300 px
        // text gives 300 px. An unlaid-out view reports 0, so the minimums apply.
        TextView contentView = mChatItemContext.getMessageTextView();

        int menuLayoutMinWidth = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuLayoutMinHeight = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);

        int contentWidth = contentView.getWidth();
        int contentHeight = contentView.getHeight();
        int menuLayoutWidth = Math.max(menuLayoutMinWidth, contentWidth);
        int menuLayoutHeight = Math.max(menuLayoutMinHeight, contentHeight);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        // For RelativeLayout params the TextView's margins and every rule slot are copied so the
        // menu overlays it; zero slots stay unset. Any other params leave the menu with no margins
        // or rules.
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
        // Same general send bubble as the text and multi-forward decorators.
        return R.drawable.important_msg_plugin_bubble_general_me_normal;
    }

    /**
     * 重置气泡背景为默认响应
     */
    @Override
    protected void resetBubbleBackground() {
        // Restores the themed send selector, resolved through ChatPartialSkinUtils, on the message
        // TextView that replaceBubble changed.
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
        // The bubble lives on the message TextView, while the icon and trigger button are anchored
        // to the content parent.
        mChatItemContext.getMessageTextView().setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_me_selector);
    }

    /**
     * 获取重要消息小图标LayoutParams.
     *
     * @return 重要消息小图标LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // The icon is aligned to the content parent's top-left corner and offset right and down by
        // the icon margin dimensions.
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
