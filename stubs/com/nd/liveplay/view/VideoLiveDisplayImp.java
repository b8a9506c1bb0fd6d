// Stand-in for the live play SDK's display (outside code, a renderer's surface): a SurfaceView whose
// surface callbacks are handed to the display's callbacks (the player), and, while the surface
// lives, the device's network changes to the players among them (onNetWorkChange).
package com.nd.liveplay.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLiveDisplayImp implements SurfaceHolder.Callback {

    public interface IVideoLiveDisplayCallback {
        void onSurfaceCreated(Surface surface, SurfaceHolder surfaceHolder);

        void onSurfaceChanged(Surface surface, SurfaceHolder surfaceHolder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder surfaceHolder);
    }

    private final SurfaceView displayView;
    private final List<IVideoLiveDisplayCallback> callbacks = new CopyOnWriteArrayList<>();
    private BroadcastReceiver networkReceiver;

    public VideoLiveDisplayImp(Context context) {
        displayView = new SurfaceView(context);
        displayView.getHolder().addCallback(this);
    }

    public void addVideoLiveDisplayCallback(IVideoLiveDisplayCallback callback) {
        callbacks.add(callback);
    }

    public SurfaceView getDisplayView() {
        return displayView;
    }

    /** Stops handing on the surface's changes. */
    public void destory() {
        displayView.getHolder().removeCallback(this);
        callbacks.clear();
        listenNetwork(false);
    }

    private void listenNetwork(boolean listen) {
        Context context = displayView.getContext();
        if (listen && networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    ConnectivityChanged event = new ConnectivityChanged(info == null || !info.isConnected() ? ConnectivityStatus.OFFLINE
                            : info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectivityStatus.WIFI_CONNECTED : ConnectivityStatus.MOBILE_CONNECTED);
                    for (IVideoLiveDisplayCallback callback : callbacks) {
                        if (callback instanceof VideoLiveMediaPlayer) {
                            ((VideoLiveMediaPlayer<?, ?>) callback).onNetWorkChange(event);
                        }
                    }
                }
            };
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!listen && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        listenNetwork(true);
        for (IVideoLiveDisplayCallback callback : callbacks) {
            callback.onSurfaceCreated(holder.getSurface(), holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        for (IVideoLiveDisplayCallback callback : callbacks) {
            callback.onSurfaceChanged(holder.getSurface(), holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        for (IVideoLiveDisplayCallback callback : callbacks) {
            callback.onSurfaceDestroyed(holder);
        }
        listenNetwork(false);
    }
}
