/*
 * Stand-in for the IM extension SDK's IChatContext, which is outside code: what a chat screen
 * exposes to its plugins (its Android context, its conversation, scrolling to a message).
 */
package com.nd.android.im.extend.interfaces.context;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IChatContext {

    Context getContext();

    String getConversationId();

    /** Scrolls the message list to the message; false if it is not in the list. */
    boolean scrollTo(ISDPMessage message);

    /** Same, and the listener follows the scroll; false when no scroll happens. */
    boolean scrollTo(ISDPMessage message, RecyclerView.OnScrollListener listener);
}
