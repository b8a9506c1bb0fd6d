/*
 * Pairs an int count with a list of DailyTask items, filled by Gson from the count and items keys.
 * When parcelled, the count goes first and the list follows as a typed list, so the reading
 * constructor must keep that order.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsTaskResponse implements Parcelable {

    /**
     * Taken as sent; nothing in this class ties it to items.size().
     */
    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("items")
    private List<DailyTask> items;

    public StatisticsTaskResponse() {
    }

    protected StatisticsTaskResponse(Parcel in) {
        count = in.readInt();
        // A null list written by writeTypedList comes back as null here, and each element is
        // rebuilt through DailyTask.CREATOR.
        items = in.createTypedArrayList(DailyTask.CREATOR);
    }

    public static final Creator<StatisticsTaskResponse> CREATOR = new Creator<StatisticsTaskResponse>() {
        @Override
        public StatisticsTaskResponse createFromParcel(Parcel in) {
            return new StatisticsTaskResponse(in);
        }

        @Override
        public StatisticsTaskResponse[] newArray(int size) {
            return new StatisticsTaskResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // Writes the elements without their class names, so the reader must supply the element
        // type, which is why DailyTask.CREATOR is passed when reading.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
