/*
 * Wraps a single standard image URL read from the JSON key standard_img_url, and parcels it as one
 * string so it can cross Android component boundaries.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StandardImgUrls implements Parcelable {
    @Expose
    @SerializedName("standard_img_url")
    String standardImgUrl;

    public StandardImgUrls() {
    }

    public String getStandardImgUrl() {
        return standardImgUrl;
    }

    public void setStandardImgUrl(String standardImgUrl) {
        this.standardImgUrl = standardImgUrl;
    }

    /**
     * Reads the single string that writeToParcel writes; a null URL round-trips as null.
     */
    protected StandardImgUrls(Parcel in) {
        standardImgUrl = in.readString();
    }

    public static final Creator<StandardImgUrls> CREATOR = new Creator<StandardImgUrls>() {
        @Override
        public StandardImgUrls createFromParcel(Parcel in) {
            return new StandardImgUrls(in);
        }

        @Override
        public StandardImgUrls[] newArray(int size) {
            return new StandardImgUrls[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(standardImgUrl);
    }
}
