package com.nd.screen.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the screencast SDK's binder interface (outside code) that ScreenCastService
 * answers a bind with. The service runs in the app's process, so asInterface gives its own Stub.
 */
public interface IScreencastCallback extends IInterface {

    abstract class Stub extends Binder implements IScreencastCallback {
        private static final String DESCRIPTOR = "com.nd.screen.sdk.IScreencastCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScreencastCallback asInterface(IBinder binder) {
            return binder == null ? null : (IScreencastCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
