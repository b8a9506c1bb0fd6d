package com.nd.eci.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The ad-hoc service's binder interface (AdhocService answers a bind with a Stub): the old-style
 * interface through which a client in the app sets its callback, joins a turn and sends commands.
 * The service runs in the app's process, so a bound client gets the service's own Stub.
 */
public interface IAdhoc extends IInterface {

    void setCallback(IAdhocCallback callback) throws RemoteException;

    long sendCmd(byte[] content, int forReadyTimeout) throws RemoteException;

    long sendData(byte[] content, byte[] dataInfo, int forReadyTimeout) throws RemoteException;

    long sendFile(String filename, byte[] fileInfo, int forReadyTimeout) throws RemoteException;

    long getCurrentTimeStamp() throws RemoteException;

    int setRecvFilePath(String path) throws RemoteException;

    void setBroadcastPort(int port) throws RemoteException;

    void setMasterName(String masterName) throws RemoteException;

    boolean join() throws RemoteException;

    int joinByConnectionType(int connectionType) throws RemoteException;

    boolean startByAddrs(String addrs) throws RemoteException;

    boolean restartByAddrs(String addrs) throws RemoteException;

    boolean disJoin() throws RemoteException;

    boolean start(String ip, int port) throws RemoteException;

    int setTurnId(String id) throws RemoteException;

    int setRegion(int region) throws RemoteException;

    int clearAddrsAndTurnid() throws RemoteException;

    int stop() throws RemoteException;

    void cancel(long sessionId) throws RemoteException;

    void pause(long sessionId) throws RemoteException;

    void resume(long sessionId) throws RemoteException;

    int cancelReceive(long sessionId) throws RemoteException;

    void setLogPathAndName(String logPath, String logName) throws RemoteException;

    boolean startAndJoin(String servantAddr, int servantPort, int sessionPort, String logPath, String logName,
                         String recvFilePath, IAdhocCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAdhoc {
        /**
         * Must match the descriptor a client asks for: asInterface looks the local object up under
         * this name.
         */
        private static final String DESCRIPTOR = "com.nd.eci.sdk.IAdhoc";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on this binder
            // answers the Stub itself.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdhoc asInterface(IBinder binder) {
            // A null binder gives null. queryLocalInterface answers only an object attached in
            // this process under DESCRIPTOR, and null otherwise, so a binder from another process
            // also gives null here.
            return binder == null ? null : (IAdhoc) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, which is what the service hands back from a bind.
            return this;
        }
    }
}
