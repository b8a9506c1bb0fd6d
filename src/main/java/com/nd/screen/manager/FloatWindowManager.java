/*
 * Singleton that starts and stops FloatWindowService, passing the window width and height as
 * intent extras. getInstance stores the context from its first call only. Later calls return that
 * same instance and ignore their argument, so the first caller's context is used for every
 * startService and stopService.
 */
package com.nd.screen.manager;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.nd.screen.service.FloatWindowService;

public class FloatWindowManager {

    private static FloatWindowManager sInstance;
    Context mContext;
    WindowManager mWindowManager;
    WindowManager.LayoutParams mLayoutParams;

    private FloatWindowManager(Context context) {
        mContext = context;
    }

    public static FloatWindowManager getInstance(Context context) {
        // The whole check-and-create runs under the class lock, so concurrent first calls still
        // build only one instance.
        synchronized (FloatWindowManager.class) {
            if (sInstance == null) {
                synchronized (FloatWindowManager.class) {
                    sInstance = new FloatWindowManager(context);
                }
            }
        }

        return sInstance;
    }

    public void startFloatWindow(int width, int height) {
        Intent intent = new Intent(mContext, FloatWindowService.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        // If the service is already running, Android delivers this new intent to it rather than
        // creating a second instance.
        mContext.startService(intent);
    }

    public void stopFloatWindow() {
        Intent intent = new Intent(mContext, FloatWindowService.class);
        // Stops the service however many start calls came before.
        mContext.stopService(intent);
    }

}
