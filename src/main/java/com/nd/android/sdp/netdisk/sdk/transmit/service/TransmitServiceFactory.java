package com.nd.android.sdp.netdisk.sdk.transmit.service;

import com.nd.android.sdp.netdisk.sdk.NetdiskManager;
import com.nd.android.sdp.netdisk.sdk.transmit.TransmitRepository;

/**
 * Makes the net disk's transmit queue. NetdiskManager holds the one the program uses.
 */
public final class TransmitServiceFactory {

    private TransmitServiceFactory() {
    }

    /** A new, empty transmit queue. */
    public static TransmitRepository create() {
        return new TransmitService();
    }

    /** The program's transmit queue (the one NetdiskManager holds). */
    public static TransmitRepository getInstance() {
        return NetdiskManager.INSTANCE.getTransmitService();
    }
}
