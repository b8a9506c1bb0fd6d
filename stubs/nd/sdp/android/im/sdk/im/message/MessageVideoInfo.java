/* Stand-in for the IM SDK's MessageVideoInfo (outside code): facts of a video already stored. */
package nd.sdp.android.im.sdk.im.message;

public class MessageVideoInfo extends MessageFileInfo {
    public int width;
    public int height;
    public int duration;
    public String mime;
}
