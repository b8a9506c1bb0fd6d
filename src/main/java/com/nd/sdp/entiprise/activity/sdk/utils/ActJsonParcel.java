package com.nd.sdp.entiprise.activity.sdk.utils;

import android.os.Parcel;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/** Writes the activity SDK's models into parcels as their JSON form, and reads them back. */
public final class ActJsonParcel {
    private static final String TAG = "ActJsonParcel";
    /**
     * Ignores fields it does not know, so JSON with extra fields still reads.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ActJsonParcel() {
    }

    public static void write(Parcel dest, Object value) {
        try {
            dest.writeString(MAPPER.writeValueAsString(value));
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + value, e);
            // A null string still takes one slot, so read consumes exactly one string either way.
            dest.writeString(null);
        }
    }

    public static <T> T read(Parcel in, Class<T> type) {
        String json = in.readString();
        try {
            // Null in gives null out, and unreadable JSON also gives null.
            return json == null ? null : MAPPER.readValue(json, type);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + type, e);
            return null;
        }
    }
}
