package com.nd.module_im.viewInterface.chat.topMenu;

import android.content.Context;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * One entry of a chat page's top menu.
 */
public interface IChatTopMenu {

    String getName(Context context);

    int getICon();

    /** A fixed key of the entry, independent of the shown name. */
    String getSortName();

    /**
     * Runs when the entry is tapped, with the conversation of the open chat page.
     */
    void onClick(Context context, IConversation conversation);
}
