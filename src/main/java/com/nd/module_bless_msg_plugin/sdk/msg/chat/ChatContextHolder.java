package com.nd.module_bless_msg_plugin.sdk.msg.chat;

import com.nd.android.im.extend.interfaces.context.IChatContext;

/**
 * The chat that is open now, and whether its screen is in front (no dialog or page over it), so
 * that a bless plays only where its receiver sees it.
 */
public final class ChatContextHolder {

    private static IChatContext sChatContext;
    private static boolean sIsChatView;

    private ChatContextHolder() {
    }

    static synchronized void setChatContext(IChatContext chatContext) {
        sChatContext = chatContext;
    }

    public static synchronized IChatContext getChatContext() {
        return sChatContext;
    }

    static synchronized void setIsChatView(boolean isChatView) {
        sIsChatView = isChatView;
    }

    public static synchronized boolean isChatView() {
        return sIsChatView;
    }

    static synchronized void release() {
        sChatContext = null;
        sIsChatView = false;
    }
}
