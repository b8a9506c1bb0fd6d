package com.nd.android.sdp.common.photopicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker's PhotoPickerResult, which is outside code: the picked file
 * paths and whether the user asked to send the originals. Returned as the "SELECTED_PHOTOS_V2"
 * extra.
 */
public class PhotoPickerResult implements Parcelable {

    private final ArrayList<String> pathList;
    private final boolean original;

    public PhotoPickerResult(ArrayList<String> pathList, boolean original) {
        this.pathList = pathList == null ? new ArrayList<String>() : pathList;
        this.original = original;
    }

    protected PhotoPickerResult(Parcel in) {
        pathList = in.createStringArrayList();
        original = in.readByte() != 0;
    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(pathList);
        dest.writeByte((byte) (original ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoPickerResult> CREATOR = new Creator<PhotoPickerResult>() {
        @Override
        public PhotoPickerResult createFromParcel(Parcel in) {
            return new PhotoPickerResult(in);
        }

        @Override
        public PhotoPickerResult[] newArray(int size) {
            return new PhotoPickerResult[size];
        }
    };
}
