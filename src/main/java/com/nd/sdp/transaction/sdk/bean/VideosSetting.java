/*
 * Holds two integer video limits, maximum and timelimit, read from JSON by Gson and passed between
 * Android components by Parcel. The parcel layout is just maximum then timelimit: writeToParcel
 * writes them in that order and the parcel constructor reads them back the same way. The fields
 * are package-private, so code in the same package can set them without the setters.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public class VideosSetting implements Parcelable {

    @Expose
    @SerializedName("maximum")
    int maximum;

    @Expose
    @SerializedName("timelimit")
    int timelimit;

    public VideosSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public int getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(int timelimit) {
        this.timelimit = timelimit;
    }


    /**
     * Reads maximum first and then timelimit; swapping the order on either side would exchange the
     * two values.
     */
    protected VideosSetting(Parcel in) {
        maximum = in.readInt();
        timelimit = in.readInt();
    }

    public static final Creator<VideosSetting> CREATOR = new Creator<VideosSetting>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public VideosSetting createFromParcel(Parcel in) {
            return new VideosSetting(in);
        }

        @Override
        public VideosSetting[] newArray(int size) {
            return new VideosSetting[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maximum);
        dest.writeInt(timelimit);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
