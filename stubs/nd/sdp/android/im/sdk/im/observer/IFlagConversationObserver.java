/*
 * Stand-in for the IM SDK's IFlagConversationObserver, which is outside code: a conversation
 * observer that also hears flag changes of the conversation's messages.
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IFlagConversationObserver extends IConversationObserver {

    void onMessageFlagChanged(ISDPMessage message, int oldFlag, int newFlag, String errorMsg);
}
