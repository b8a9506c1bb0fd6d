/*
 * Stand-in for the IM SDK's ISDPMessage, which is outside code: one chat message. Messages sort
 * by time.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

public interface ISDPMessage extends Comparable<ISDPMessage> {

    String getConversationId();

    /** Id given on this device when the message was made; unique per message. */
    String getLocalMsgID();

    /** Server id; 0 while the message is not on the server. */
    long getMsgId();

    /** Uri (user id) of the sender. */
    String getSender();

    long getTime();

    int getFlag();

    String getContentType();

    int getRecallFlag();

    boolean isFromSelf();

    boolean isBurn();

    /** Where the message is in sending (a received message is RECEIVED). */
    MessageStatus getStatus();

    /** The message body as received or made. */
    String getRawMessage();

    /** The body to send for this message. */
    String getSendContent();

    String getExtraValue(String key);

    /** Sets an extra value; save tells whether it should be kept with the stored message. */
    void addExtValue(String key, String value, boolean save);

    /** The header of the given class carried by the message, or null. */
    <T> T getHeader(Class<T> headerClass);
}
