/*
 * User profile read from JSON: user id, org id, join date, gender, dentry id, an id string and the
 * meet time as text. getMeetTimeUnix turns the meet-time text into epoch milliseconds. The record
 * can be passed as a Parcel, where writeToParcel and the Parcel constructor must keep the same
 * order and types: two longs, a string, an int, then three strings.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户信息
 */
public class UserInfo implements Parcelable {
    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("org_id")
    private long mOrgId;
    /**
     * Kept as raw text and never parsed in this class, unlike meet_time.
     */
    @JsonProperty("join_date")
    private String mJoinDate;
    @JsonProperty("gender")
    private int mGender;
    @JsonProperty("dentry_id")
    private String mDentryId;
    @JsonProperty("id")
    private String mId;
    /**
     * Stored as text; getMeetTimeUnix is the only place it becomes a number.
     */
    @JsonProperty("meet_time")
    private String mMeetTime;

    public String getmDentryId() {
        return mDentryId;
    }

    public void setmDentryId(String mDentryId) {
        this.mDentryId = mDentryId;
    }

    public int getmGender() {
        return mGender;
    }

    public void setmGender(int mGender) {
        this.mGender = mGender;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmJoinDate() {
        return mJoinDate;
    }

    public void setmJoinDate(String mJoinDate) {
        this.mJoinDate = mJoinDate;
    }

    public long getmOrgId() {
        return mOrgId;
    }

    public void setmOrgId(long mOrgId) {
        this.mOrgId = mOrgId;
    }

    public long getmUid() {
        return mUid;
    }

    public void setmUid(long mUid) {
        this.mUid = mUid;
    }

    /**
     * Expects text laid out as date, a literal T, time with milliseconds, then a numeric zone
     * offset such as +0800. It returns epoch milliseconds. Null, empty and unparseable text all
     * return 0, so a 0 result does not tell missing input from bad input; only parse failures are
     * logged.
     */
    public long getMeetTimeUnix() {
        // A fresh formatter is built on each call, so no SimpleDateFormat state is shared between
        // calls or threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                Locale.getDefault());
        if (!TextUtils.isEmpty(mMeetTime)) {
            try {
                Date date = simpleDateFormat.parse(mMeetTime);
                return date.getTime();
            } catch (ParseException e) {
                Logger.e("UserInfo", e.getMessage());
            }
        }
        return 0;
    }

    public String getMeetTime() {
        return mMeetTime;
    }

    public void setMeetTime(String pMeetTime) {
        mMeetTime = pMeetTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mUid);
        dest.writeLong(mOrgId);
        dest.writeString(mJoinDate);
        dest.writeInt(mGender);
        dest.writeString(mDentryId);
        dest.writeString(mId);
        dest.writeString(mMeetTime);
    }

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        mUid = in.readLong();
        mOrgId = in.readLong();
        mJoinDate = in.readString();
        mGender = in.readInt();
        mDentryId = in.readString();
        mId = in.readString();
        mMeetTime = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
