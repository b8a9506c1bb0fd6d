/*
 * Stand-in for the IM SDK's IPictureFile, which is outside code: a picture file.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IPictureFile extends ISDPFile {

    /** True when the picture is sent at full (original) size. */
    boolean isFullImage();

    /** Width in pixels; 0 when unknown. */
    int getWidth();

    /** Height in pixels; 0 when unknown. */
    int getHeight();
}
