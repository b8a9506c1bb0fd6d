package com.nd.app.factory.ap1538287635133;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The application that Robolectric starts in place of AppFactoryApplication (it picks the class
 * named Test + the manifest's application class): it first does the device's part, the sticky
 * battery broadcast that a device always holds, then starts the program.
 */
public class TestAppFactoryApplication extends AppFactoryApplication {

    @Override
    public void onCreate() {
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        super.onCreate();
    }
}
