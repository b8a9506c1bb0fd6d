/*
 * Stand-in for the IM SDK's IVideoMessage, which is outside code: a video message with its
 * thumbnail picture.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface IVideoMessage extends ISDPMessage {

    /** The video file; it has a duration, like a voice file. */
    IAudioFile getVideoFile();

    IPictureFile getThumb();
}
