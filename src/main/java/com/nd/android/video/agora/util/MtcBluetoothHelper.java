package com.nd.android.video.agora.util;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the Bluetooth devices that connect and disconnect while it is started (their addresses
 * in mAddressList), tells its callback of each change, and routes call audio to a linked one.
 */
public class MtcBluetoothHelper {

    public interface Callback {
        void mtcBluetoothChanged();
    }

    /**
     * Filled by the receiver on the main thread. It starts empty, so devices connected before
     * start are not in it.
     */
    public final List<String> mAddressList = new ArrayList<String>();
    private final Context mContext;
    private Callback mCallback;
    private boolean mStarted;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a device are dropped and the callback is not called.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            String address = device.getAddress();
            // Any action other than connect counts as a disconnect. The filter lets only these two
            // through.
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                // A device that connects twice is listed only once.
                if (!mAddressList.contains(address)) {
                    mAddressList.add(address);
                }
            } else {
                mAddressList.remove(address);
            }
            if (mCallback != null) {
                mCallback.mtcBluetoothChanged();
            }
        }
    };

    public MtcBluetoothHelper(Context context) {
        // The application context is kept so the registration does not hold an activity. A null
        // context makes start and link do nothing.
        mContext = context == null ? null : context.getApplicationContext();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        if (mContext != null && !mStarted) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            mContext.registerReceiver(mReceiver, filter);
            mStarted = true;
        }
    }

    public void stop() {
        if (mStarted) {
            mContext.unregisterReceiver(mReceiver);
            mStarted = false;
        }
        // The list is emptied even when the helper was never started.
        mAddressList.clear();
    }

    public int getCount() {
        return mAddressList.size();
    }

    /**
     * Sends call audio to the device when it is one of the connected ones.
     */
    public boolean link(String address) {
        if (mContext == null || !mAddressList.contains(address)) {
            return false;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        return true;
    }
}
