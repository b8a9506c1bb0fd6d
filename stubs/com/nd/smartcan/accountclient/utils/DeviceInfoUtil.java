// Stand-in for the account client's DeviceInfoUtil (outside code): a lasting identifier of this
// device, the system's ANDROID_ID, or else a random one kept in the app's preferences.
package com.nd.smartcan.accountclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static String getUniqueIdentification(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("unique_id", id).apply();
        }
        return id;
    }
}
