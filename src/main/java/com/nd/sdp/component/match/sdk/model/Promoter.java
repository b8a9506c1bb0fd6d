/*
 * Models a list of User entries together with a total count and a limit; it is read from JSON and
 * passed between Android components as a Parcelable. The user list is copied on every get and set,
 * so callers never share the stored list. writeToParcel and the Parcel constructor must keep the
 * same field order. equals and hashCode treat a null list as distinct from an empty one.
 */
package com.nd.sdp.component.match.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 助力者列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Promoter implements Parcelable {

    public static final String JSON_PROPERTY_COUNT = "count";
    public static final String JSON_PROPERTY_LIMIT = "limit";
    public static final String JSON_PROPERTY_ITEMS = "items";

    /**
     * 总数
     */
    @JsonProperty(JSON_PROPERTY_COUNT)
    private int mCount;

    /**
     * 助力人数上限
     */
    @JsonProperty(JSON_PROPERTY_LIMIT)
    private int mLimit;

    /**
     * 助力列表
     */
    @JsonProperty(JSON_PROPERTY_ITEMS)
    @JsonDeserialize(contentAs = User.class)
    private ArrayList<User> mUsers;

    /**
     * No-arg constructor used by Jackson; mUsers stays null when the JSON has no "items" key.
     */
    public Promoter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int pCount) {
        this.mCount = pCount;
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int pLimit) {
        this.mLimit = pLimit;
    }

    /**
     * Returns a fresh copy, so changes the caller makes don't reach this object; a null list comes
     * back as null rather than empty.
     */
    public ArrayList<User> getUsers() {
        return mUsers == null ? null : new ArrayList<>(mUsers);
    }

    /**
     * Stores a copy of the argument, so later changes to the caller's list don't alter this
     * object.
     */
    public void setUsers(ArrayList<User> pUsers) {
        if (pUsers == null) {
            mUsers = null;
        } else {
            this.mUsers = new ArrayList<>(pUsers);
        }
    }

    @Override
    public String toString() {
        // A null list prints as "null" through String.valueOf.
        String itemsString = String.valueOf(mUsers);
        if (mUsers instanceof ArrayList) {
            itemsString = mUsers.toString();
        }
        return "Promoter{" +
                "mCount=" + mCount +
                ", mLimit=" + mLimit +
                ", mUsers=" + itemsString +
                '}';
    }

    @Override
    public boolean equals(final Object pO) {
        if (this == pO) {
            return true;
        }
        if (pO == null || getClass() != pO.getClass()) {
            return false;
        }
        Promoter promoter = (Promoter) pO;
        boolean isEqual = false;
        // A null list is equal only to another null list, and never to an empty one.
        if (mUsers == null) {
            if (promoter.mUsers == null) {
                isEqual = true;
            }
        } else {
            isEqual = mUsers.equals(promoter.mUsers);
        }
        return mCount == promoter.mCount && mLimit == promoter.mLimit && isEqual;
    }

    @Override
    public int hashCode() {
        // Example: count 3 and limit 10 give 31*3+10 = 103, which is the result when the list is
        // null; an empty list adds its hash of 1, giving 31*103+1 = 3194.
        int result = mCount;
        result = 31 * result + mLimit;
        if (mUsers != null) {
            result = 31 * result + mUsers.hashCode();
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel pDest,
                              final int pFlags) {
        // Writes count, then limit, then the list; the Parcel constructor must read in exactly
        // this order or values shift into the wrong fields.
        pDest.writeInt(this.mCount);
        pDest.writeInt(this.mLimit);
        pDest.writeTypedList(this.mUsers);
    }

    protected Promoter(final Parcel pIn) {
        this.mCount = pIn.readInt();
        this.mLimit = pIn.readInt();
        // Rebuilds each entry through User.CREATOR; a list written as null comes back as null.
        this.mUsers = pIn.createTypedArrayList(User.CREATOR);
    }

    /**
     * Required by Parcelable: Android looks up this static field to recreate Promoter objects and
     * arrays of them.
     */
    public static final Parcelable.Creator<Promoter> CREATOR =
            new Parcelable.Creator<Promoter>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Promoter createFromParcel(final Parcel pSource) {
                    return new Promoter(pSource);
                }

                @Override
                public Promoter[] newArray(final int pSize) {
                    return new Promoter[pSize];
                }
            };
}
