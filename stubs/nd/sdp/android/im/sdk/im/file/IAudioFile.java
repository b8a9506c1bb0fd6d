/*
 * Stand-in for the IM SDK's IAudioFile, which is outside code: a file with a play length.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IAudioFile extends ISDPFile {

    /** Play length in seconds. */
    int getDuration();
}
