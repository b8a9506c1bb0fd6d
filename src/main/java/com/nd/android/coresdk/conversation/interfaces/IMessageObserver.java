package com.nd.android.coresdk.conversation.interfaces;

import com.nd.android.coresdk.message.interfaces.IMessage;

/** Told of the changes to a conversation's messages. */
public interface IMessageObserver {
    /** A message was added or changed (sent, read, recalled, flagged). */
    void onMessageChanged(IMessage message);

    /**
     * Called by IMConversationImpl only after its delete has succeeded.
     */
    void onMessageDeleted(IMessage message);
}
