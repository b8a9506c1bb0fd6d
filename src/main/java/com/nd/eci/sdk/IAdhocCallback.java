package com.nd.eci.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The callback that a client of AdhocService hands it (IAdhoc.setCallback): AdhocImplement passes
 * the ad-hoc network's events on to it.
 */
public interface IAdhocCallback extends IInterface {

    void onSendProgress(long sessionId, int progress) throws RemoteException;

    void onSendException(long sessionId, int errCode, String errMsg) throws RemoteException;

    void onSendComplete(long sessionId) throws RemoteException;

    void onCmdArrive(long sessionId, byte[] data) throws RemoteException;

    void onCmdArriveEx(long sessionId, byte[] data) throws RemoteException;

    int onDataArriveBegin(long sessionId, byte[] info, int totalSize) throws RemoteException;

    void onDataArriveComplete(long sessionId, byte[] data) throws RemoteException;

    void onDataArriveProgress(long sessionId, int totalSize, int recvSize) throws RemoteException;

    void onDataArriveException(long sessionId, int errCode, String errMsg) throws RemoteException;

    int onFileArriveBegin(long sessionId, String fileName, byte[] info, int totalSize) throws RemoteException;

    void onFileArriveProgress(long sessionId, int totalSize, int recvSize) throws RemoteException;

    void onFileArriveComplete(long sessionId, String filePath) throws RemoteException;

    void onFileArriveException(long sessionId, int errCode, String errMsg) throws RemoteException;

    void onConnectionAvailable(int connectionType) throws RemoteException;

    void onConnectionChanged(int connectionType) throws RemoteException;

    void onConnectionClosed(int reason) throws RemoteException;

    /**
     * This Stub has no asInterface: a client subclasses it and passes the instance to
     * IAdhoc.setCallback.
     */
    abstract class Stub extends Binder implements IAdhocCallback {
        /**
         * The descriptor under which the constructor attaches this callback; queryLocalInterface
         * with it answers this object.
         */
        private static final String DESCRIPTOR = "com.nd.eci.sdk.IAdhocCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The callback is its own binder, so it can be handed over as an IBinder.
            return this;
        }
    }
}
