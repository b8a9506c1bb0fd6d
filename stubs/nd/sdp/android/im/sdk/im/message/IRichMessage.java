/*
 * Stand-in for the IM SDK's IRichMessage, which is outside code: a message whose body is rich
 * (HTML-like) text, read through getRawMessage().
 */
package nd.sdp.android.im.sdk.im.message;

public interface IRichMessage extends ISDPMessage {
}
