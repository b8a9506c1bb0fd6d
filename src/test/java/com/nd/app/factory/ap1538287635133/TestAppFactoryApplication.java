package com.nd.app.factory.ap1538287635133;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.BatteryManager;

import org.robolectric.Robolectric;

/**
 * The application that Robolectric starts in place of AppFactoryApplication (it picks the class
 * named Test + the manifest's application class): it first does the device's part, the sticky
 * battery broadcast that a device always holds and the manifest's content providers, which Android
 * creates before the application's onCreate, then starts the program.
 */
public class TestAppFactoryApplication extends AppFactoryApplication {

    @Override
    public void onCreate() {
        // Level 80 of scale 100 is an 80% battery; a sticky broadcast stays, so a receiver
        // registered later for ACTION_BATTERY_CHANGED gets it at once.
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                // Each provider of the manifest is created here, before super.onCreate, so the
                // start can already query it.
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
