/* Stand-in for the IM SDK's ILinkMessage, which is outside code: a shared link with its picture. */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface ILinkMessage extends ISDPMessage {

    String getTitle();

    String getSummary();

    String getUrl();

    /** The link's picture, or null. */
    IPictureFile getPictureFile();
}
