/*
 * Stand-in for the IM SDK's IFlagIMObserver, which is outside code: hears the messages of every
 * conversation and the connection's state (_IMManager calls it).
 */
package nd.sdp.android.im.sdk.im.observer;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface IFlagIMObserver {

    void onIMConnectionStatusChanged(IMConnectionStatus status);

    void onForceOffLine();

    void onMessageSend(ISDPMessage message);

    void onMessageReceived(ISDPMessage message);

    /** A null message means the conversation with the id was cleared. */
    void onMessageDeleted(ISDPMessage message, String convId);

    void onMessageRecalled(ISDPMessage message);

    void onMessageFlagChanged(ISDPMessage message, int oldFlag, int newFlag, String errorMsg);
}
