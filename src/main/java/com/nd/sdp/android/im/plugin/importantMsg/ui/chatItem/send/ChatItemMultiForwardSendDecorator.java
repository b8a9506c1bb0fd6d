/*
 * Decorates an outgoing merged-forward chat item for the important-message plugin by supplying the
 * layout params, bubble resources and text colours that the base send decorator asks for. Each
 * layout getter builds a new RelativeLayout.LayoutParams tied to the item's content parent view.
 * The trigger button goes to its left, the tip icon to its top-left corner, and the menu copies
 * its size, margins and rules. Changes come in pairs: replaceBubble and showImportantLayout apply
 * the plugin look, while resetBubbleBackground and removeDecorators restore the themed send-side
 * look on the same views.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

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
 * 发送端IM消息项装饰类：合并转发消息
 */
public class ChatItemMultiForwardSendDecorator extends BaseChatItemViewSendDecorator<IMultiForwardItemContext> {

    public ChatItemMultiForwardSendDecorator(IMultiForwardItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs the base removal first, then restores both text colours so the title and content no
     * longer show the colours set by setTextColor.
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
        // Each colour is resolved in two steps: the theme attribute becomes a resource id for this
        // context, then ChatPartialSkinUtils gives the value passed to setTextColor, so a chat
        // skin can change it.
        Context context = mChatItemContext.getContext();

        int textColorAttr = ThemeUtils.getAttrResourceId(context, com.nd.app.factory.ap1538287635133.R.attr.im_chat_burn_mode_me_txt_color);
        int textColorResId = ChatPartialSkinUtils.getColor(context, textColorAttr);
        mChatItemContext.getTitleView().setTextColor(textColorResId);

        // The content line uses a different attribute from the title, so the two lines return to
        // distinct colours.
        int contentColorAttr = ThemeUtils.getAttrResourceId(context, com.nd.app.factory.ap1538287635133.R.attr.im_chat_send_file_size_text_color);
        int contentColorResId = ChatPartialSkinUtils.getColor(context, contentColorAttr);
        mChatItemContext.getContentView().setTextColor(contentColorResId);
    }

    /**
     * 选择文字颜色.
     */
    @Override
    protected void showImportantLayout(ImportantLevel importantLevel, ImportantStatus importantStatus) {
        // Both the title and the content text views are recoloured, after the base class has shown
        // its layout.
        super.showImportantLayout(importantLevel, importantStatus);

        setTextColor();
    }

    /**
     * 设置文字颜色
     */
    private void setTextColor() {
        // These colours come straight from the plugin resources rather than through the theme and
        // skin lookup used by resetTextColor; the title gets the primary colour and the content
        // the secondary one.
        int titleColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getTitleView().setTextColor(titleColor);

        int contentColor = mChatItemContext.getContext().getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_secondary_color);
        mChatItemContext.getContentView().setTextColor(contentColor);
    }

    /**
     * 获取重要消息Trigger Button的LayoutParams.
     *
     * @return 重要消息Trigger Button的LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {
        // The button wraps its content and sits left of the content parent, aligned to both its
        // top and bottom edges. The dimension read below is applied as the right margin, which
        // leaves that gap between the button and the bubble.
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
     * 获取重要消息视图的容器.
     *
     * @return 重要消息视图的容器.
     */
    @Override
    protected ViewGroup getMenuLayoutContainer() {
        // Returning the content parent's own parent makes the menu a sibling of the content
        // parent, so the rules copied in getMenuLayoutParams resolve against the same siblings.
        // The cast throws ClassCastException if that parent is not a ViewGroup.
        ViewGroup contentParentView = mChatItemContext.getContentParentView();
        return (ViewGroup) contentParentView.getParent();
    }

    /**
     * 获取重要消息视图的 LayoutParams.
     *
     * @return 重要消息视图的 LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getMenuLayoutParams() {
        // The menu covers the content parent but never drops below the minimum size: with a 100 px
        // minimum width, a 60 px bubble gives a 100 px menu and a 240 px bubble gives 240 px.
        // Before layout, getWidth and getHeight return 0, so the minimums alone apply.
        ViewGroup contentView = mChatItemContext.getContentParentView();

        int menuLayoutMinWidth = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuLayoutMinHeight = mChatItemContext.getContext().getResources().getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);

        int contentWidth = contentView.getWidth();
        int contentHeight = contentView.getHeight();
        int menuLayoutWidth = Math.max(menuLayoutMinWidth, contentWidth);
        int menuLayoutHeight = Math.max(menuLayoutMinHeight, contentHeight);
        RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        // Margins and every rule slot are copied only for RelativeLayout params, so the menu lands
        // in the content parent's place; slots holding 0 stay unset. Otherwise the menu keeps zero
        // margins and no rules.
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
        return R.drawable.important_msg_plugin_bubble_general_me_normal;
    }

    /**
     * 重置气泡背景为默认响应
     */
    @Override
    protected void resetBubbleBackground() {
        // Undoes replaceBubble by resolving the themed send selector through ChatPartialSkinUtils
        // and setting it on the content parent, the same view replaceBubble changed.
        Context context = mChatItemContext.getContext();
        int selectorAttr = ThemeUtils.getAttrResourceId(context, com.nd.app.factory.ap1538287635133.R.attr.im_chat_item_send_bg_selector);
        Drawable drawable = ChatPartialSkinUtils.getDrawable(context, selectorAttr);
        mChatItemContext.getContentParentView().setBackgroundDrawable(drawable);
    }

    /**
     * 替换消息项的气泡背景.
     */
    @Override
    protected void replaceBubble() {
        mChatItemContext.getContentParentView().setBackgroundResource(R.drawable.important_msg_plugin_bubble_general_me_selector);
    }

    /**
     * 获取重要消息小图标LayoutParams.
     *
     * @return 重要消息小图标LayoutParams.
     */
    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // The icon is pinned to the content parent's top-left corner, then shifted right and down
        // by the left and top margin dimensions.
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
