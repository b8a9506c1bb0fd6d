/*
 * Wraps a page of unclaimed daily tasks, a count and the DailyTask items, as read from JSON by
 * Gson and passed between Android components in a Parcel. The class has no base, so the parcel
 * holds only the count followed by the typed item list, and the reading side must keep that same
 * order.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class Unclaimed implements Parcelable {

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("items")
    private List<DailyTask> items;

    public Unclaimed() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected Unclaimed(Parcel in) {
        count = in.readInt();
        // DailyTask.CREATOR rebuilds each item, and a null list stays null after the round trip.
        items = in.createTypedArrayList(DailyTask.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Unclaimed> CREATOR = new Creator<Unclaimed>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Unclaimed createFromParcel(Parcel in) {
            return new Unclaimed(in);
        }

        @Override
        public Unclaimed[] newArray(int size) {
            return new Unclaimed[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DailyTask> getItems() {
        return items;
    }

    public void setItems(List<DailyTask> items) {
        this.items = items;
    }
}
