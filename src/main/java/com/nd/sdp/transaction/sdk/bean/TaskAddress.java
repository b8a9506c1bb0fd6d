/*
 * Holds a task address with an id, address text and a location string, mapped from JSON and
 * parcelled as three strings in a fixed order. Two addresses that both have ids compare by id
 * alone, while two without ids compare by address and location. An address with an id never equals
 * one without.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskAddress implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("location")
    private String location;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(address);
        dest.writeString(location);
    }

    public TaskAddress() {
    }

    /**
     * Reads id, address and location in the order writeToParcel writes them.
     */
    protected TaskAddress(Parcel in) {
        id = in.readString();
        address = in.readString();
        location = in.readString();
    }

    public static final Parcelable.Creator<TaskAddress> CREATOR = new Parcelable.Creator<TaskAddress>() {

        @Override
        public TaskAddress createFromParcel(Parcel source) {
            return new TaskAddress(source);
        }

        @Override
        public TaskAddress[] newArray(int size) {
            return new TaskAddress[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaskAddress)) return false;
        TaskAddress that = (TaskAddress) o;
        // Entered when either id is missing; only the case where both are missing can still end
        // true.
        if (that.getId() == null || getId() == null) {
            if (that.getId() == null && getId() == null) {
                // Both location and address must be non-null and equal, so two distinct id-less
                // objects whose location is null compare unequal.
                if (that.getLocation() != null && that.getLocation().equals(getLocation())) {
                    if (that.getAddress() != null && that.getAddress().equals(getAddress()))
                        return true;
                }
            }
            return false;
        }
        // Example: ids "a1" and "a1" are equal even when their addresses differ.
        return that.getId().equals(getId());

    }

    @Override
    public int hashCode() {
        // When an id is set, only the id is hashed, matching equals; otherwise address and location are hashed.
        if (getId() != null) return getId().hashCode();
        int result = getId() != null ? getId().hashCode() : 0;
        // For an id-less address the hash mixes address, then location, with factor 31, so equal
        // id-less addresses hash the same.
        result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
        result = 31 * result + (getLocation() != null ? getLocation().hashCode() : 0);
        return result;
    }
}
