package com.nd.android.coresdk.message.file.interfaces;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;

/** A file that a message carries. */
public interface IFile {
    /** Local path; may be empty when the content service already holds the file (see getMd5). */
    String getPath();

    /**
     * The file's content hash; it identifies the file when getPath is empty.
     */
    String getMd5();

    String getName();

    TransmitFileType getFileType();
}
