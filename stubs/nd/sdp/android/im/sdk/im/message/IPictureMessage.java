/*
 * Stand-in for the IM SDK's IPictureMessage, which is outside code: a picture message.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface IPictureMessage extends ISDPMessage {

    /** The picture as sent (original or compressed). */
    IPictureFile getOriPicture();
}
