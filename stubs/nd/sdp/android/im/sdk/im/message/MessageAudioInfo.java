/* Stand-in for the IM SDK's MessageAudioInfo (outside code): facts of a voice file already stored. */
package nd.sdp.android.im.sdk.im.message;

public class MessageAudioInfo extends MessageFileInfo {
    public int duration;
}
