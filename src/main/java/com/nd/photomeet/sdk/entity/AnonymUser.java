/*
 * Holds an anonymous user's id and dentry id, which Jackson reads from JSON, plus a like count
 * that only code sets. The object can also be passed between Android components as a Parcel. For
 * that to work, writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 匿名用户信息
 */
public class AnonymUser implements Parcelable {
    @JsonProperty("anonym_id")
    private String mid;
    @JsonProperty("dentry_id")
    private String mDentryId;
    /**
     * Jackson skips this field, so after deserialization it stays 0 until setLike is called.
     */
    @JsonIgnore
    private int like;

    public String getmDentryId() {
        return mDentryId;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mid);
        dest.writeString(mDentryId);
        dest.writeInt(like);
    }

    public AnonymUser() {
    }

    protected AnonymUser(Parcel in) {
        mid = in.readString();
        mDentryId = in.readString();
        like = in.readInt();
    }

    public static final Creator<AnonymUser> CREATOR = new Creator<AnonymUser>() {
        @Override
        public AnonymUser createFromParcel(Parcel in) {
            return new AnonymUser(in);
        }

        @Override
        public AnonymUser[] newArray(int size) {
            return new AnonymUser[size];
        }
    };
}
