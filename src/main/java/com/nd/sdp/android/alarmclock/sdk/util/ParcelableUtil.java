package com.nd.sdp.android.alarmclock.sdk.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs parcelables into Base64 strings (one per object) so they travel safely in a
 * PendingIntent's extras, where a custom Parcelable class can't be unparcelled by the system.
 */
public final class ParcelableUtil {
    private ParcelableUtil() {
    }

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            // Only the object's own fields are written, with no class name, so reading back needs
            // the matching Creator.
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    public static String[] marshall(List<? extends Parcelable> list) {
        if (list == null) {
            // A null list gives an empty array, never null.
            return new String[0];
        }
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // NO_WRAP keeps each string on one line; decoding uses the same flag.
            result[i] = Base64.encodeToString(marshall(list.get(i)), Base64.NO_WRAP);
        }
        return result;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data; without the rewind,
            // createFromParcel would read nothing.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** Never returns null: a null array gives an empty list; bad entries are skipped. */
    public static <T> ArrayList<T> unmarshall(String[] array, Parcelable.Creator<T> creator) {
        ArrayList<T> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        for (String s : array) {
            if (s == null) {
                continue;
            }
            try {
                result.add(unmarshall(Base64.decode(s, Base64.NO_WRAP), creator));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
