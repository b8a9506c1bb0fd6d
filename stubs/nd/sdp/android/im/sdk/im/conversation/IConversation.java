/*
 * Stand-in for the IM SDK's IConversation, which is outside code: one chat (with a person, a
 * group or a service) and its messages.
 */
package nd.sdp.android.im.sdk.im.conversation;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IConversation {

    String getConversationId();

    /** Id of the other party: a user id, a group id or a service id. */
    String getChatterURI();

    /** Kind of the other party when it is not a group; null for a group. */
    MessageEntity getChatterEntity();

    /** Numeric kind of the conversation (person or group chat). */
    int getEntityGroupTypeValue();

    int getUnreadMessageAmount();

    /** The conversation's messages, oldest first. */
    List<ISDPMessage> getMessages();

    /** Sends a message in this conversation; observers hear onMessageSend. */
    void sendMessage(ISDPMessage message);

    /** Changes the message's flag; observers hear onMessageFlagChanged. */
    void updateMessageFlag(ISDPMessage message, int flag);

    /**
     * Adds an observer of this conversation's messages. The observer interfaces belong to the IM
     * SDK's observer package; their methods (onMessageSend, onMessageReceived, onMessageDeleted,
     * onMessageFlagChanged, ...) are called by name.
     */
    void addConversationObserver(Object observer);

    void removeConversationObserver(Object observer);
}
