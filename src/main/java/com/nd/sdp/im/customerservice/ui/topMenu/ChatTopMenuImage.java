/*
 * Top-menu entry for the customer service chat that shows an image label and icon under the sort
 * key "image". When tapped, it opens the chat image list for the current conversation by passing
 * that conversation's id to the shared image list helper.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.chatImage.ChatImageListUtil;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Description
 * <p>
 *     图片菜单
 * </P>
 */
public class ChatTopMenuImage implements IChatTopMenu {
    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_image);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_picture;
    }

    @Override
    public String getSortName() {
        return "image";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The conversation must not be null, or this call throws a NullPointerException before the
        // image list can open.
        String conversationId = conversation.getConversationId();
        ChatImageListUtil.startChatImageListDefault(context, conversationId, 0);
    }
}
