package com.nd.audio.transform.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The audio-to-text plugin's binder interface (as AIDL generates it): turn an audio file into
 * text, open the audio-to-text page.
 */
public interface IAudioTranOpBinder extends IInterface {

    /**
     * Returns the text itself as a string across the binder.
     */
    String getTranslateObservable(String audioPath, String lan) throws RemoteException;

    void startAudioToTextActivity(String audioPath) throws RemoteException;

    abstract class Stub extends Binder implements IAudioTranOpBinder {
        /**
         * Both sides must use this same token, since enforceInterface checks it on every call.
         */
        private static final String DESCRIPTOR = "com.nd.audio.transform.sdk.IAudioTranOpBinder";
        /**
         * These codes are the wire contract with the peer. Renumbering breaks peers built with the
         * old codes.
         */
        static final int TRANSACTION_getTranslateObservable = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startAudioToTextActivity = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAudioTranOpBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the object itself is returned and no parceling happens.
            // Otherwise Proxy marshals each call.
            return local instanceof IAudioTranOpBinder ? (IAudioTranOpBinder) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getTranslateObservable:
                    // A parcel without this interface's token is rejected before anything is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Strings are read in the order Proxy writes them: path, then lan.
                    String text = getTranslateObservable(data.readString(), data.readString());
                    // The no-exception marker comes first, matching readException before
                    // readString in Proxy.
                    reply.writeNoException();
                    reply.writeString(text);
                    return true;
                case TRANSACTION_startAudioToTextActivity:
                    data.enforceInterface(DESCRIPTOR);
                    startAudioToTextActivity(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes, including the system's own transactions, go to Binder's
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAudioTranOpBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getTranslateObservable(String audioPath, String lan) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(audioPath);
                    data.writeString(lan);
                    // Flags 0 makes a two-way call that blocks the caller until the remote
                    // returns.
                    mRemote.transact(TRANSACTION_getTranslateObservable, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Parcels are recycled in finally, on failure as well.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startAudioToTextActivity(String audioPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(audioPath);
                    mRemote.transact(TRANSACTION_startAudioToTextActivity, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
