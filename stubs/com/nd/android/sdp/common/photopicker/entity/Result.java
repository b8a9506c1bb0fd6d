package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the photo picker's Result, which is outside code: one picked file's path, as the
 * "SELECTED_PHOTOS" extra lists them.
 */
public class Result implements Parcelable {

    private final String path;

    public Result(String path) {
        this.path = path;
    }

    protected Result(Parcel in) {
        path = in.readString();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
