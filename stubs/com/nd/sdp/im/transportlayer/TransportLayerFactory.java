/*
 * Stand-in for the IM transport layer's TransportLayerFactory (outside code): gives the transport
 * (the trantor one), the IM requests sent over it, and what it tells the IM core (a restart is a
 * new login of the current user).
 */
package com.nd.sdp.im.transportlayer;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.transportlayer.LayerStrategy.ITransportOperator;
import com.nd.sdp.im.transportlayer.TransLibTrantor.TrantorTransportLayerManager;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

public final class TransportLayerFactory {
    private static final TransportLayerFactory INSTANCE = new TransportLayerFactory();

    private ITransportOperator mTransport;

    public static TransportLayerFactory getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public synchronized ITransportOperator getTransportOperator() {
        if (mTransport == null) {
            mTransport = new TrantorTransportLayerManager();
        }
        return mTransport;
    }

    public IMessageTransportOperator getMessageTransportOperator() {
        return new IMessageTransportOperator() {
            @Override
            public void sendLogoutMessage() {
                getTransportOperator().sendPacket(new SDPBaseSendPacket(SDPBaseSendPacket.CMD_LOGOUT, null));
            }
        };
    }

    public INotificationOperator getNotificationOperator() {
        return new INotificationOperator();
    }

    /** What the transport tells the IM core. */
    public class INotificationOperator {
        public void onExceptionHappened(Exception e) {
            Log.w("TransportLayer", "transport exception: " + e);
        }

        public void onNeedRestartIM() {
            long uid = UCManager.getInstance().getCurrentUserId();
            if (uid > 0) {
                getTransportOperator().startIM(uid);
            }
        }
    }
}
