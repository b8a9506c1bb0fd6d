/*
 * Stand-in for the IM SDK's ITextMessage, which is outside code: a plain text message.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ITextMessage extends ISDPMessage {

    String getText();
}
