package com.nd.module_im.viewInterface.chat.topMenu.impl;

import android.content.Context;

import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The group chat's files: opens the group share page of the conversation's group. Its name and
 * icon are the chat kind's own.
 */
public abstract class ChatTopMenu_GRP_File implements IChatTopMenu {

    static final String GROUP_SHARE_PAGE = "cmp://com.nd.sdp.component.groupshareplug-in/groupshare?gid=";

    @Override
    public void onClick(Context context, IConversation conversation) {
        // The conversation's chatter URI goes straight after gid= as the group id, with no
        // encoding added.
        AppFactory.instance().goPage(context, GROUP_SHARE_PAGE + conversation.getChatterURI());
    }
}
