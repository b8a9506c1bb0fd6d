/*
 * Stand-in for the IM SDK's MessageFileInfo, which is outside code: what is known of a file that
 * is already on the content service (by md5 / dentry id), to build a file message from.
 */
package nd.sdp.android.im.sdk.im.message;

public class MessageFileInfo {
    public String md5;
    public String name;
    public long size;
    public String path;
    public String dentryId;
}
