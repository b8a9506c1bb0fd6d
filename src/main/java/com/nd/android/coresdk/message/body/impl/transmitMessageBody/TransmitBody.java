package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.message.file.interfaces.IFile;

/** The body of a message that sends a file. */
public class TransmitBody implements IFile {
    /**
     * All fields are final, so a body names one file and never changes.
     */
    private final String mPath;
    private final String mMd5;
    private final String mName;
    private final TransmitFileType mFileType;

    public TransmitBody(String path, String md5, String name, TransmitFileType fileType) {
        mPath = path;
        mMd5 = md5;
        mName = name;
        mFileType = fileType;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public String getMd5() {
        return mMd5;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public TransmitFileType getFileType() {
        return mFileType;
    }

    /** The file that is really sent: the body's own. */
    public IFile getActualUploadFile() {
        // Returns itself, so the upload uses this body's own path, md5, name and kind.
        return this;
    }
}
