/* Stand-in for the IM core's VideoMessageImpl (outside code): the video message kind. */
package nd.sdp.android.im.core.im.messageImpl;

public class VideoMessageImpl extends SDPMessageImpl.Video {
    public VideoMessageImpl(SDPMessageImpl.MessageFile video, SDPMessageImpl.MessageFile thumb) {
        super(video, thumb);
    }
}
