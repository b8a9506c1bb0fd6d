package com.nd.sdp.im.transportlayer.TransLibTrantor;

import com.nd.sdp.trantor.core.packet.IPacketProcessor;
import com.nd.sdp.trantor.core.session.ISessionListener;
import com.nd.sdp.trantor.core.session.Session;

/** Makes the transport's sessions. */
final class SessionFactory {
    private static final SessionFactory INSTANCE = new SessionFactory();

    static SessionFactory getInstance() {
        return INSTANCE;
    }

    Session newSession(ISessionListener listener, IPacketProcessor processor) {
        return new Session(listener, processor);
    }
}
