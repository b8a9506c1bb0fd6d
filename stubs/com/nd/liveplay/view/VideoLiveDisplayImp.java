// Stand-in for the live play SDK's display (outside code, a renderer's surface): a SurfaceView whose
// surface callbacks are handed to the display's callbacks (the player).
package com.nd.liveplay.view;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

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
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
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
    }
}
