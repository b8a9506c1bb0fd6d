package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * A place found from a scanned QR code (GET /addresses/{id}): its id, address and location text.
 */
public class TaskLocation implements Parcelable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("location")
    private String location;

    public TaskLocation() {
    }

    /**
     * Reads id, address and location in exactly the order writeToParcel writes them. Any change to
     * one must be made in both.
     */
    protected TaskLocation(Parcel in) {
        id = in.readString();
        address = in.readString();
        location = in.readString();
    }

    /**
     * Android needs this to rebuild a TaskLocation from a parcel, for example from an Intent
     * extra.
     */
    public static final Creator<TaskLocation> CREATOR = new Creator<TaskLocation>() {
        @Override
        public TaskLocation createFromParcel(Parcel in) {
            return new TaskLocation(in);
        }

        @Override
        public TaskLocation[] newArray(int size) {
            return new TaskLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the TaskLocation(Parcel) constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(location);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
