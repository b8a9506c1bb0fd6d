package com.nd.screen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.screen.sdk.IScreencastCallback;

/**
 * Stand-in for the screencast SDK's service (outside code; the capture device and its native
 * encoder): a bind answers with its binder, and the cast itself is left to the device.
 */
public class ScreenCastService extends Service {

    private final IScreencastCallback.Stub binder = new IScreencastCallback.Stub() {
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
