/*
 * Stand-in for the trantor transport library's Session (outside code): a connection to the IM
 * server, kept in memory. The server it reaches answers each packet sent with a packet of the same
 * command and body with Packet.ACK set, handed to the session's packet processor on a thread of
 * its own, as a socket's reader would, after a network's round trip (50 ms).
 */
package com.nd.sdp.trantor.core.session;

import com.nd.sdp.trantor.core.packet.IPacketProcessor;
import com.nd.sdp.trantor.core.packet.Packet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class Session {
    private static final AtomicLong IDS = new AtomicLong();

    private final long mSessionId = IDS.incrementAndGet();
    private final ISessionListener mListener;
    private final IPacketProcessor mProcessor;
    private final ExecutorService mReader = Executors.newSingleThreadExecutor();
    private volatile boolean mOpen;

    public Session(ISessionListener listener, IPacketProcessor processor) {
        mListener = listener;
        mProcessor = processor;
    }

    public long getSessionId() {
        return mSessionId;
    }

    /** Called by the connector once the session is connected. */
    public void open() {
        mOpen = true;
    }

    /** False when the session is not open; else the packet is sent and its answer follows. */
    public boolean send(final Packet packet) {
        if (!mOpen) {
            return false;
        }
        mListener.onSendPacketSuccess(this, packet);
        mReader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
                if (mOpen) {
                    mProcessor.onPacketReceived(Session.this, new Packet(packet.getCommand() | Packet.ACK, packet.getBody()));
                }
            }
        });
        return true;
    }

    public void close() {
        if (mOpen) {
            mOpen = false;
            mReader.shutdown();
            mListener.onSessionClosed(mSessionId);
        }
    }
}
