package com.nd.android.sdp.im_plugin_sdk;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the IM plugin SDK's IBottomFunction, which is outside code: one entry of the chat
 * page's bottom function menu.
 */
public interface IBottomFunction {

    /** Code used to switch the entry on or off from the server configuration. */
    String getServerConfigCode();

    String getLabel(Context context);

    int getAppResId();

    void onConversationInited(String conversationId, String ownerId);

    void onClick(Context context);

    /** Lets the entry add its own views (such as a badge) next to its icon. */
    void addSelfToParentView(Context context, RelativeLayout relativeLayout, RelativeLayout relativeLayoutParent);
}
