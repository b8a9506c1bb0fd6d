/*
 * Stand-in for the IM SDK's IFileMessage, which is outside code: a message carrying one file.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

public interface IFileMessage extends ISDPMessage {

    ISDPFile getFile();
}
