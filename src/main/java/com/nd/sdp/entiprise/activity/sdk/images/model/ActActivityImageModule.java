package com.nd.sdp.entiprise.activity.sdk.images.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.entiprise.activity.sdk.utils.ActJsonParcel;

import java.util.Date;
import java.util.List;

/** One picture of an activity; the local fields (file path, upload state, progress) are not sent. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActActivityImageModule implements Parcelable {
    public String activity_id;
    public String image_id;
    public String uid;
    public Date created_at;
    public ActActivityImageModule[] images;
    @JsonIgnore public String filePath;
    @JsonIgnore public int dataState;
    @JsonIgnore public int progress;

    public String getActivity_id() { return activity_id; }
    public void setActivity_id(String v) { activity_id = v; }
    public String getImage_id() { return image_id; }
    public void setImage_id(String v) { image_id = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { uid = v; }
    public Date getCreated_at() { return created_at; }
    public ActActivityImageModule[] getImages() { return images; }
    @JsonIgnore public String getFilePath() { return filePath; }
    @JsonIgnore public void setFilePath(String v) { filePath = v; }
    @JsonIgnore public int getDataState() { return dataState; }
    @JsonIgnore public void setDataState(int v) { dataState = v; }
    @JsonIgnore public int getProgress() { return progress; }
    @JsonIgnore public void setProgress(int v) { progress = v; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
            String filePath = in.readString();
            int dataState = in.readInt();
            int progress = in.readInt();
            if (module != null) {
                module.filePath = filePath;
                module.dataState = dataState;
                module.progress = progress;
            }
            return module;
        }

        @Override
        public ActActivityImageModule[] newArray(int size) {
            return new ActActivityImageModule[size];
        }
    };
}
