/*
 * Holds an authentication session read from JSON: session string, service id, path, user id and
 * expiry value, mapped by Jackson through the annotated fields. It can also be passed as a Parcel.
 * writeToParcel and the Parcel constructor must agree on order and types: three strings, then two
 * longs. A mismatch would shift or corrupt every value read back.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 认证Session
 */
public class Session implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSession);
        dest.writeString(mServiceId);
        dest.writeString(mPath);
        dest.writeLong(mUid);
        dest.writeLong(mExpireTime);
    }

    public Session() {
    }

    /**
     * Each read must use the same type as the matching write, readString for the three strings and
     * readLong for the two longs.
     */
    protected Session(Parcel in) {
        mSession = in.readString();
        mServiceId = in.readString();
        mPath = in.readString();
        mUid = in.readLong();
        mExpireTime = in.readLong();
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel source) {
            return new Session(source);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    @JsonProperty("session")
    private String mSession;

    @JsonProperty("service_id")
    private String mServiceId;

    @JsonProperty("path")
    private String mPath;

    @JsonProperty("uid")
    private long mUid;

    /**
     * Stored as the raw long from expire_at with no unit conversion; if the key is missing it
     * stays 0.
     */
    @JsonProperty("expire_at")
    private long mExpireTime;

    public String getSession() {
        return mSession;
    }

    public void setSession(String pSession) {
        mSession = pSession;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public void setServiceId(String pServiceId) {
        mServiceId = pServiceId;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String pPath) {
        mPath = pPath;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long pUid) {
        mUid = pUid;
    }

    public long getExpireTime() {
        return mExpireTime;
    }

    public void setExpireTime(long pExpireTime) {
        mExpireTime = pExpireTime;
    }

}
