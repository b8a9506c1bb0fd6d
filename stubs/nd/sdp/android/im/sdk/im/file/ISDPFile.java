/*
 * Stand-in for the IM SDK's ISDPFile, which is outside code: a file carried by a message, kept on
 * the content service (url / dentry id) and possibly on the device (path).
 */
package nd.sdp.android.im.sdk.im.file;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;

public interface ISDPFile {

    String getName();

    long getFilesize();

    String getMimeType();

    /** Kind of file on the content service (file, image, audio, video). */
    TransmitFileType getFileType();

    /** Address or dentry id on the content service. */
    String getUrl();

    void setUrl(String url);

    String getMd5();

    void setMd5(String md5);

    /** Path the file was made from, may be empty. */
    String getPath();

    /** Path of the file's copy on this device, may be empty. */
    String getLocalPath();

    /** The local file the file is (or will be) stored in. */
    File getTransmitFile() throws IMException;
}
