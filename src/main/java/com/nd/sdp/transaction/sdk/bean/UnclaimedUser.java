package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * A user that an unclaimed task was offered to.
 */
public class UnclaimedUser implements Parcelable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("user_name")
    private String userName;

    public UnclaimedUser() {
    }

    protected UnclaimedUser(Parcel in) {
        userId = in.readLong();
        userName = in.readString();
    }

    public static final Creator<UnclaimedUser> CREATOR = new Creator<UnclaimedUser>() {
        @Override
        public UnclaimedUser createFromParcel(Parcel in) {
            return new UnclaimedUser(in);
        }

        @Override
        public UnclaimedUser[] newArray(int size) {
            return new UnclaimedUser[size];
        }
    };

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
