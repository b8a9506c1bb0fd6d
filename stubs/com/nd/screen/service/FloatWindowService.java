package com.nd.screen.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;

import com.nd.screen.ui.RedrawFloatWindow;

/**
 * Stand-in for the screencast SDK's float window service (outside code): while started it shows
 * the redraw window (the width and height extras give its size) so that the screen keeps
 * redrawing for the capture.
 */
public class FloatWindowService extends Service {

    private RedrawFloatWindow window;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (window == null) {
            window = new RedrawFloatWindow(this);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    intent.getIntExtra("width", 1), intent.getIntExtra("height", 1),
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, params);
        }
        window.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (window != null) {
            window.stop();
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
            window = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
