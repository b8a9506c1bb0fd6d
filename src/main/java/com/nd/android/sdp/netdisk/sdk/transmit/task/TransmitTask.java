package com.nd.android.sdp.netdisk.sdk.transmit.task;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

/**
 * One running upload or download (a transmitter) of the transmit queue.
 */
public interface TransmitTask {

    /** Starts (or restarts) the transfer; true when it was started. */
    boolean start();

    boolean pause();

    boolean stop();

    /** 0 download, 1 upload. */
    int getTransmitType();

    /** Id of the content-service task while it runs, else null. */
    String getTaskId();

    TransmitDentry getDentry();

    void setListener(TransmitListener listener);

    /** What a transmitter reports about its transfer. */
    interface TransmitListener {
        void onStatusChanged(int type, TransmitDentry dentry, int oldStatus, int newStatus);

        void onProgress(int type, TransmitDentry dentry, long current, long total);

        void onFailed(int type, TransmitDentry dentry, Throwable error);

        void onSuccess(int type, TransmitDentry dentry, NetDiskDentry result);
    }
}
