/*
 * Stand-in for the IM SDK's IConversationObserver, which is outside code: hears the messages of
 * one conversation (the in-memory IConversation calls its methods by name).
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IConversationObserver {

    void onMessageSend(ISDPMessage message);

    void onMessageReceived(ISDPMessage message);

    /** A null message means the whole conversation was cleared. */
    void onMessageDeleted(ISDPMessage message, String localId);
}
