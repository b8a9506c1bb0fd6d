package com.nd.sdp.android.alarmclock.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An alarm's category: an id and a name (the name is the notification's text). Stored as JSON in
 * the alarm table by CategoryPersister and parcelled with the alarm.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Category implements Parcelable {
    /**
     * With auto-detection off, only these two annotated fields are read or written. Getters such
     * as getName add no JSON keys, and unknown keys are ignored.
     */
    @JsonProperty("id")
    private int mId;
    @JsonProperty("name")
    private String mName;

    /**
     * Jackson builds through this constructor, so JSON without "name" leaves the name "" rather
     * than null.
     */
    public Category() {
        mName = "";
    }

    public Category(int id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * The read order must match writeToParcel: the id first, then the name.
     */
    protected Category(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return "Category{mId=" + mId + ", mName='" + mName + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
