/* Stand-in for the IM SDK's MessagePictureInfo (outside code): facts of a picture already stored. */
package nd.sdp.android.im.sdk.im.message;

public class MessagePictureInfo extends MessageFileInfo {
    public int width;
    public int height;
    public String mime;
}
