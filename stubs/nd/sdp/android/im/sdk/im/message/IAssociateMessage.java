/*
 * Stand-in for the IM SDK's IAssociateMessage, which is outside code: several messages forwarded
 * together, shown by a title, a summary and a picture.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface IAssociateMessage extends ISDPMessage {

    String getTitle();

    String getSummary();

    /** The picture shown with the forwarded messages, or null. */
    IPictureFile getImg();
}
