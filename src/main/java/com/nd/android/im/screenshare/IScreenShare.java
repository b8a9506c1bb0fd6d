/*
 * Defines a Binder interface for starting and stopping screen sharing across processes. The
 * service side extends ScreenShareStub, which unpacks each incoming transaction into a call on
 * startShare or stopShare. A client passes the service's IBinder to asInterface and gets back
 * either the local object or a proxy. The proxy writes each call into a Parcel and sends it over
 * the binder. Both sides must use the same descriptor string and transaction codes.
 */
package com.nd.android.im.screenshare;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 投屏aidl接口
 */

public interface IScreenShare extends IInterface {
    /**
     * 开启投屏服务
     *
     * @param serverUrl 服务器地址
     * @throws RemoteException
     */
    void startShare(String serverUrl) throws RemoteException;

    /**
     * 停止投屏服务
     *
     * @throws RemoteException
     */
    void stopShare() throws RemoteException;

    /**
     * Subclasses supply startShare and stopShare; this class handles only the transaction
     * dispatch.
     */
    public abstract static class ScreenShareStub extends Binder implements IScreenShare {

        /**
         * Interface token written by the proxy and checked by enforceInterface; it must match on
         * both sides or calls are rejected.
         */
        private static final String DESCRIPTOR = "com.nd.android.im.im_screen_share.IScreenShareBinder";

        /**
         * Cast an IBinder object into an IScreenShare interface,
         * generating a proxy if needed.
         */
        public static IScreenShare asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process and registered this descriptor, its object is
            // returned directly, so calls skip marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IScreenShare))) {
                return ((IScreenShare) iin);
            }
            return new ScreenShareProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startShare: {
                    // Throws SecurityException when the incoming token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String serverUrl;
                    serverUrl = data.readString();
                    this.startShare(serverUrl);
                    // Writing a no-exception header lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopShare: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopShare();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class ScreenShareProxy implements IScreenShare {

            private IBinder remote;

            ScreenShareProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startShare(String serverUrl) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when the
                // transaction throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serverUrl);
                    // Flags 0 makes a synchronous call that blocks until the service replies.
                    remote.transact(ScreenShareStub.TRANSACTION_startShare, data, reply, 0);
                    // Rethrows on this side an exception that the service wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopShare() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(ScreenShareStub.TRANSACTION_stopShare, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The codes count up from FIRST_CALL_TRANSACTION; the proxy and stub must agree on each
         * value.
         */
        static final int TRANSACTION_startShare = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopShare = (IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
