package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member (executor / checker) of a task: the UC user id and name, and the check state (0 = not checked yet) of a checker.
 */
public class User extends BaseModel implements Parcelable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("user_id")
    private long userId;

    @Expose
    @SerializedName("user_name")
    private String userName;

    /**
     * The state matters only for a checker; 0 means not checked yet.
     */
    @Expose
    @SerializedName("state")
    private int state;

    @Expose
    @SerializedName("select")
    private boolean select;

    public User() {
    }

    /**
     * The base fields come first, then userId, userName, state and select. This is the same order
     * as writeToParcel, and a change here must be mirrored there.
     */
    protected User(Parcel in) {
        super(in);
        userId = in.readLong();
        userName = in.readString();
        state = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads as
        // true.
        select = in.readByte() != 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent part is written first because the parcel constructor reads super(in) before
        // this class's own fields.
        super.writeToParcel(dest, flags);
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeInt(state);
        dest.writeByte((byte) (select ? 1 : 0));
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
