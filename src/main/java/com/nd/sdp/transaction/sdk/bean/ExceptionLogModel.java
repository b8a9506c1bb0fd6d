package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


/**
 * One entry of an exception's handling log (type 0 = own feedback, 2 = principal feedback).
 */
public class ExceptionLogModel implements Parcelable {
    private static final long serialVersionUID = 1L;

    /**
     * 0 and 2 are the only values the class comment names; others pass through unchanged.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("create_time")
    private long createTime;

    public ExceptionLogModel() {
    }

    /**
     * Reads type, content and create time in the order writeToParcel writes them.
     */
    protected ExceptionLogModel(Parcel in) {
        type = in.readInt();
        content = in.readString();
        createTime = in.readLong();
    }

    public static final Creator<ExceptionLogModel> CREATOR = new Creator<ExceptionLogModel>() {
        @Override
        public ExceptionLogModel createFromParcel(Parcel in) {
            return new ExceptionLogModel(in);
        }

        @Override
        public ExceptionLogModel[] newArray(int size) {
            return new ExceptionLogModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor's order.
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeLong(createTime);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
