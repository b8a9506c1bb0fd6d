package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * One item of a check list feedback and whether it is ticked.
 */
public class CheckContent implements Parcelable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("checked")
    private boolean checked;

    /**
     * Fields stay null and false until they are set or read from JSON.
     */
    public CheckContent() {
    }

    /**
     * Reads in the same order writeToParcel writes: content first, then checked.
     */
    protected CheckContent(Parcel in) {
        content = in.readString();
        // A boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        checked = in.readByte() != 0;
    }

    public static final Creator<CheckContent> CREATOR = new Creator<CheckContent>() {
        @Override
        public CheckContent createFromParcel(Parcel in) {
            return new CheckContent(in);
        }

        @Override
        public CheckContent[] newArray(int size) {
            return new CheckContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
