package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.List;

/**
 * Storage and dispatch for transmit tasks; type values are 0 (indexed by dentry id) and 1 (indexed
 * by parent and path).
 */
public interface TransmitRepository {

    List<TransmitDentry> queryByTypeAndState(int type1, int state);
    void addListener(TransmitListener listener);
    void removeListener(TransmitListener listener);
    TransmitDentry buildDentry(NetDiskDentry parent, String localPath, String transmitId);
    /**
     * The delete-cache flag is passed through to the implementation.
     */
    TransmitDentry createDentry(long id, String localPath, String transmitId, boolean isDeleteCache);
    boolean hasListener(TransmitListener listener);
    void start();
    void stop();
    boolean deleteDentry(TransmitDentry dentry);

    // The callers also use these forms: listener calls under the "Transmit" names, and the
    // queue's upload, download and pause.
    boolean hasTransmitListener(TransmitListener listener);
    void addTransmitListener(TransmitListener listener);
    void removeTransmitListener(TransmitListener listener);
    /** Queues an upload of localPath into directory parentId for user uid; null if it can't. */
    TransmitDentry upload(long parentId, String localPath, String uid, boolean overwrite);
    /** Queues again the upload of localPath into the directory remotePath (its id as text). */
    TransmitDentry upload(String localPath, String fileName, String uid, String remotePath);
    /** Queues a download of dentry into the file localPath for user uid. */
    TransmitDentry download(NetDiskDentry dentry, String localPath, String uid);
    boolean pause(TransmitDentry dentry);
}
