package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/** The last position that the LBS component reported ("lbs_update_location_event"), and map links. */
public class LocationUtil {
    private static final String TAG = "LocationUtil";
    private static final LocationUtil sInstance = new LocationUtil();
    /**
     * Each field is volatile on its own, so a reader may see a new latitude with an old longitude.
     * Both are 0 until the first event.
     */
    private volatile double mLatitude;
    private volatile double mLongitude;
    private volatile String mAddress = "";

    public static LocationUtil getInstance() {
        return sInstance;
    }

    /** Reads "latitude", "longitude" and "address" from the event's map; missing keys keep the old value. */
    public void handleLocation(MapScriptable table) {
        if (table == null) {
            return;
        }
        Object lat = table.get("latitude");
        Object lng = table.get("longitude");
        Object address = table.get("address");
        // Latitude is stored before longitude is parsed, so a bad longitude still leaves the new
        // latitude in place.
        try {
            if (lat != null) {
                mLatitude = Double.parseDouble(String.valueOf(lat));
            }
            if (lng != null) {
                mLongitude = Double.parseDouble(String.valueOf(lng));
            }
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad location " + lat + "," + lng, e);
        }
        if (address != null) {
            mAddress = String.valueOf(address);
        }
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getAddress() {
        return mAddress;
    }

    /** Opens a map app at the point (geo: URI). */
    public void goToMap(double lat, double lng, String name, Context context) {
        // The name is URI-encoded and added as a label in parentheses; with a null name only the
        // coordinates are sent.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + lat + "," + lng + (name == null ? "" : "(" + Uri.encode(name) + ")"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "no map app", e);
        }
    }
}
