/*
 * Stand-in for the IM SDK's MessageHeader_Timer (outside code): the "timer" header of a message
 * made to be sent later. Its value is kept in the message's "timer" extra.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageHeader_Timer {
    private final ISDPMessage mMessage;

    public MessageHeader_Timer(ISDPMessage message) {
        mMessage = message;
    }

    public String getValue() {
        return mMessage.getExtraValue("timer");
    }

    public void setValue(String value) {
        mMessage.addExtValue("timer", value, false);
    }
}
