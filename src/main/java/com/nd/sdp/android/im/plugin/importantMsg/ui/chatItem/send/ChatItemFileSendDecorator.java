/*
 * Restyles the sender-side chat item of a file message while it is marked important, and restores
 * it afterwards. The changes cover the text colours of the name, state, size and remaining-time
 * views, and the drawable of the upload progress bar. The file bubble keeps its background; the
 * progress bar's drawable is the part replaced and later restored from the theme.
 * showImportantLayout applies the plugin colours after the base class runs, and removeDecorators
 * restores the theme colours after the base cleanup. The layout-param hooks place the trigger
 * button, menu overlay and tip icon relative to the file content, using the picture variants of
 * the margin dimensions.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.send;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.plugin.context.IFileItemContext;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantLevel;
import com.nd.sdp.android.im.plugin.importantMsg.enums.ImportantStatus;
import com.nd.sdp.imapp.fix.Hack;

public class ChatItemFileSendDecorator extends BaseChatItemViewSendDecorator<IFileItemContext> {

    public ChatItemFileSendDecorator(IFileItemContext chatItemContext) {
        super(chatItemContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void removeDecorators() {
        // Base cleanup runs first, then the file text colours are restored from the skin. The
        // progress drawable is restored separately through resetBubbleBackground.
        super.removeDecorators();
        resetTextColor();
    }

    /**
     * 重置文本颜色
     */
    private void resetTextColor(){
        Context context = mChatItemContext.getContext();

        // Name and state share the primary send text colour. Size and remaining time share a
        // secondary colour from a second attribute. Both colours are resolved through the skin
        // utility so they follow the current chat skin.
        int attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_send_text_color);
        int color = ChatPartialSkinUtils.getColor(context, attr);
        mChatItemContext.getFileNameView().setTextColor(color);
        mChatItemContext.getFileStateView().setTextColor(color);

        attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_send_file_size_text_color);
        color = ChatPartialSkinUtils.getColor(context, attr);
        mChatItemContext.getFileSizeView().setTextColor(color);
        mChatItemContext.getFileRemainTimeView().setTextColor(color);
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
        // Fixed plugin colours mirror the two groups in resetTextColor: a main colour for name and
        // state, and a secondary colour for size and remaining time.
        int color = mChatItemContext.getContext().getResources()
                .getColor(R.color.important_msg_plugin_chat_item_msg_text_color);
        mChatItemContext.getFileNameView().setTextColor(color);
        mChatItemContext.getFileStateView().setTextColor(color);

        color = mChatItemContext.getContext().getResources()
                .getColor(R.color.important_msg_plugin_chat_item_msg_text_secondary_color);
        mChatItemContext.getFileSizeView().setTextColor(color);
        mChatItemContext.getFileRemainTimeView().setTextColor(color);
    }

    @Override
    protected ViewGroup.LayoutParams getTriggerButtonLayoutParams() {

        // Anchored left of the content parent and aligned to its top and bottom edges. The right
        // margin uses the picture-variant dimension, not the audio one.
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

        RelativeLayout fileContentView = mChatItemContext.getFileContentView();
        int menuMinWidth = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_width);
        int menuMinHeight = mChatItemContext.getContext().getResources()
                .getDimensionPixelOffset(R.dimen.important_msg_plugin_chat_item_menu_layout_min_height);
        // Measured sizes are 0 before the first layout pass, so the minimum dimensions then decide
        // the menu size. Unlike the audio item, the container is not widened first.
        int audioContentViewWidth = fileContentView.getWidth();
        int audioContentViewHeight = fileContentView.getHeight();

        int menuLayoutWidth = Math.max(menuMinWidth, audioContentViewWidth);
        int menuLayoutHeight = Math.max(menuMinHeight, audioContentViewHeight);

        RelativeLayout.LayoutParams menuLayoutParams =
                new RelativeLayout.LayoutParams(menuLayoutWidth, menuLayoutHeight);

        ViewGroup.LayoutParams sourceParams = fileContentView.getLayoutParams();
        if (sourceParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlSourceParams = (RelativeLayout.LayoutParams) sourceParams;
            menuLayoutParams.setMargins(rlSourceParams.leftMargin, rlSourceParams.topMargin,
                    rlSourceParams.rightMargin, rlSourceParams.bottomMargin);
            // Copies every rule slot, a verb index mapped to an anchor id or 0, plus the margins.
            // This puts the menu at the same position as the file content view. Params of another
            // type leave the menu with only its size.
            int[] rules = rlSourceParams.getRules();
            for (int i = 0; i < rules.length; i++) {
                menuLayoutParams.addRule(i, rules[i]);
            }
        }

        return menuLayoutParams;
    }

    @Override
    protected int getMenuLayoutBubbleDrawableRes() {
        // Drawable used behind the menu overlay for a sent file item.
        return R.drawable.important_msg_plugin_bubble_shape_me_normal;
    }

    @Override
    protected void resetBubbleBackground() {
        Context context = mChatItemContext.getContext();
        // Restores the sender progress drawable from the theme attribute, undoing replaceBubble.
        int attr = ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_file_send_progress);
        Drawable attachDrawable = ChatPartialSkinUtils.getDrawable(context, attr);
        ProgressBar fileProgressBar = mChatItemContext.getFileProgressBar();
        fileProgressBar.setProgressDrawable(attachDrawable);
    }

    @Override
    protected void replaceBubble() {
        ProgressBar fileProgressBar = mChatItemContext.getFileProgressBar();
        // ContextCompat loads the plugin's progress drawable from the item's context.
        fileProgressBar.setProgressDrawable(ContextCompat.getDrawable(mChatItemContext.getContext(),
                R.drawable.important_msg_plugin_bubble_file_progress_send));
    }

    @Override
    protected ViewGroup.LayoutParams getTipIconViewLayoutParams() {
        // Aligned to the content parent's top-left corner, then offset inward by the
        // picture-variant left and top margins.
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
