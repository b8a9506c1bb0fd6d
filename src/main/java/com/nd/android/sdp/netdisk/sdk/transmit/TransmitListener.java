/*
 * Callbacks for transmit tasks: byte progress, a move from an old to a new state code, completion
 * with the resulting netdisk entry, and failure, each tagged with a type or operation code.
 */
package com.nd.android.sdp.netdisk.sdk.transmit;

import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

public interface TransmitListener {
    void onTransmitProgress(int type, TransmitDentry dentry, long count, long range);
    void onTransmitStateChange(int type, TransmitDentry dentry, int oldState, int stateCode);
    void onTransmitCompleted(int operation, TransmitDentry dentry, NetDiskDentry resultdentry);
    void onException(int operation, TransmitDentry dentry, Throwable exception);
}
