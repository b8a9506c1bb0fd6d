/* Stand-in for the IM core's PictureMessageImpl (outside code): the picture message kind. */
package nd.sdp.android.im.core.im.messageImpl;

public class PictureMessageImpl extends SDPMessageImpl.Picture {
    public PictureMessageImpl(SDPMessageImpl.MessageFile picture) {
        super(picture);
    }
}
