/*
 * Stand-in for the IM transport layer's TransportLayerInnerFactory (outside code): the executor
 * that checks sent packets for timeouts.
 */
package com.nd.sdp.im.transportlayer.innnerManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class TransportLayerInnerFactory {
    private static final TransportLayerInnerFactory INSTANCE = new TransportLayerInnerFactory();

    private ScheduledExecutorService mCheckPacketOverTime;

    public static TransportLayerInnerFactory getInstance() {
        return INSTANCE;
    }

    /** A new one after the last was shut down. */
    public synchronized ScheduledExecutorService getCheckPacketOvertTimeExecutor() {
        if (mCheckPacketOverTime == null || mCheckPacketOverTime.isShutdown()) {
            mCheckPacketOverTime = Executors.newSingleThreadScheduledExecutor();
        }
        return mCheckPacketOverTime;
    }
}
