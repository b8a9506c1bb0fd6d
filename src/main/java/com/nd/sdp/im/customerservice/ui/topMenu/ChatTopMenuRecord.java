/*
 * Top-menu entry for the customer service chat that shows a chat-history label and icon under the
 * sort key "record". When tapped, it opens the history message screen for the current
 * conversation, passing both the chatter URI and the conversation id.
 */
package com.nd.sdp.im.customerservice.ui.topMenu;

import android.app.Activity;
import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * Description
 * <p>
 *     聊天记录菜单
 * </P>
 */
public class ChatTopMenuRecord implements IChatTopMenu {


    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_customer_service_top_menu_record);
    }

    @Override
    public int getICon() {
        return R.drawable.customer_service_top_menu_record;
    }

    @Override
    public String getSortName() {
        return "record";
    }

    @Override
    public void onClick(Context context, IConversation conversation) {
        String conversationId = conversation.getConversationId();
        // The cast requires the caller to pass an Activity. A wrapped or application context
        // throws a ClassCastException here, unlike the settings entry, which unwraps its context.
        ChatHistoryMsgActivity.start((Activity) context, conversation.getChatterURI(), conversationId, null);
    }
}
