/*
 * Parcelable holder of a target user id and a birthday string, so it can travel inside Intents or
 * Bundles.
 */
package com.nd.module_redenvelope.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtInfo implements Parcelable {

    private String to_user_id;
    private String birthday;


    public ExtInfo() {
    }

    public ExtInfo(String to_user_id, String birthday) {
        this.to_user_id = to_user_id;
        this.birthday = birthday;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, to_user_id then birthday;
     * reordering either side swaps the two values.
     */
    protected ExtInfo(Parcel in) {
        to_user_id = in.readString();
        birthday = in.readString();
    }


    public String getBirthday() {
        return birthday;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(to_user_id);
        dest.writeString(birthday);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<ExtInfo> CREATOR = new Creator<ExtInfo>() {
        @Override
        public ExtInfo createFromParcel(Parcel in) {
            return new ExtInfo(in);
        }

        @Override
        public ExtInfo[] newArray(int size) {
            return new ExtInfo[size];
        }
    };

}
