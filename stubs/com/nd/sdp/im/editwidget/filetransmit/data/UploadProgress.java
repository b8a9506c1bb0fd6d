/*
 * Stand-in for the edit widget's UploadProgress (outside code): bytes of one tile's upload.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

public class UploadProgress {
    private final String mTileId;
    private final long mCurrent;
    private final long mTotal;

    public UploadProgress(String tileId, long current, long total) {
        mTileId = tileId;
        mCurrent = current;
        mTotal = total;
    }
}
