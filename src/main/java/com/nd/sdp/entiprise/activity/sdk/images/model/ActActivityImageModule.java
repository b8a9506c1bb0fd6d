package com.nd.sdp.entiprise.activity.sdk.images.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.utils.ActJsonParcel;

import java.util.Date;

/** One picture of an activity; the local fields (file path, upload state, progress) are not sent. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActActivityImageModule implements Parcelable {
    public String activity_id;
    public String image_id;
    public String uid;
    public Date created_at;
    /**
     * The pictures of a group, which are of this same type.
     */
    public ActActivityImageModule[] images;
    @JsonIgnore public String filePath;
    @JsonIgnore public int dataState;
    @JsonIgnore public int progress;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public ActActivityImageModule[] getImages() {
        return images;
    }

    @JsonIgnore
    public String getFilePath() {
        return filePath;
    }

    @JsonIgnore
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @JsonIgnore
    public int getDataState() {
        return dataState;
    }

    @JsonIgnore
    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    @JsonIgnore
    public int getProgress() {
        return progress;
    }

    @JsonIgnore
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The model goes first as one JSON string, then these three fields. createFromParcel must
        // read them in this same order.
        ActJsonParcel.write(dest, this);
        // The local fields are left out of the JSON; the picture pager reads the file path.
        dest.writeString(filePath);
        dest.writeInt(dataState);
        dest.writeInt(progress);
    }

    public static final Creator<ActActivityImageModule> CREATOR = new Creator<ActActivityImageModule>() {
        @Override
        public ActActivityImageModule createFromParcel(Parcel in) {
            ActActivityImageModule module = ActJsonParcel.read(in, ActActivityImageModule.class);
            // The three fields are read even when the JSON gave null, so the parcel stays in step
            // for whatever follows.
            String filePath = in.readString();
            int dataState = in.readInt();
            int progress = in.readInt();
            if (module != null) {
                module.filePath = filePath;
                module.dataState = dataState;
                module.progress = progress;
            }
            // Null when the JSON was missing or unreadable.
            return module;
        }

        @Override
        public ActActivityImageModule[] newArray(int size) {
            return new ActActivityImageModule[size];
        }
    };
}
