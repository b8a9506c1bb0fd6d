package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/** The device's last known position, for signing in and out of activities. */
public class ActGetGPS {
    /** A latitude / longitude pair. */
    public static class GPS {
        public double latitude;
        public double longitude;
    }

    private static ActGetGPS sInstance;
    private final Context mContext;
    private String mAddress = "";

    private ActGetGPS(Context context) {
        // The application context is held, so the singleton keeps no Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; contexts passed later are ignored.
     */
    public static synchronized ActGetGPS getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ActGetGPS(context);
        }
        return sInstance;
    }

    /** The newest last-known fix of any provider; 0,0 when there is none or no permission. */
    public GPS getGPS() {
        GPS gps = new GPS();
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                Location best = null;
                // Only enabled providers are asked.
                List<String> providers = lm.getProviders(true);
                for (String p : providers) {
                    Location l = lm.getLastKnownLocation(p);
                    // The newest fix by time wins, not the most accurate one.
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
                if (best != null) {
                    gps.latitude = best.getLatitude();
                    gps.longitude = best.getLongitude();
                }
            }
        } catch (SecurityException e) {
            // no location permission: stays 0,0
        }
        return gps;
    }

    public void setAddress(String address) {
        // The address is never null; null becomes an empty string.
        mAddress = address == null ? "" : address;
    }

    public String getAddress() {
        return mAddress;
    }
}
