package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the task service names one: the UC user id and name.
 */
public abstract class NamedUser implements Parcelable {

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("user_name")
    private String userName;

    public NamedUser() {
    }

    /**
     * Reads the user id, then the name, in the same order writeToParcel writes them. Change one
     * order without the other and the parcel is misread.
     */
    protected NamedUser(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(userName);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
