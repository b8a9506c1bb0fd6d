package com.nd.android.video.agora.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its callback when a wired headset is plugged in or pulled out while it is started.
 */
public class MtcHeadsetPlugReceiver extends BroadcastReceiver {

    public interface Callback {
        void mtcHeadsetStateChanged(boolean pluged);
    }

    private Callback mCallback;
    private boolean mStarted;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start(Context context) {
        // mStarted prevents a second registration. Unregistering a receiver that is not registered
        // throws, hence the same check in stop.
        if (context != null && !mStarted) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            mStarted = true;
        }
    }

    public void stop(Context context) {
        if (context != null && mStarted) {
            context.unregisterReceiver(this);
            mStarted = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "state" is 1 when plugged in, 0 when pulled out
        if (mCallback != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A missing state extra counts as pulled out.
            mCallback.mtcHeadsetStateChanged(intent.getIntExtra("state", 0) == 1);
        }
    }
}
