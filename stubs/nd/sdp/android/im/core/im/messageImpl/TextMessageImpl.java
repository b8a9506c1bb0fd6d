/* Stand-in for the IM core's TextMessageImpl (outside code): the text message kind. */
package nd.sdp.android.im.core.im.messageImpl;

public class TextMessageImpl extends SDPMessageImpl.Text {
    public TextMessageImpl(String text) {
        super(text);
    }
}
