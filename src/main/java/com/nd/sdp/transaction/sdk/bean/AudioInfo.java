package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;

/**
 * An audio attachment: its content-service dentry id once uploaded, the local file, its length in seconds and file type.
 */
public class AudioInfo extends MediaInfo {
    private static final long serialVersionUID = 1L;

    public AudioInfo() {
    }

    /**
     * Every field lives in MediaInfo, so reading is all in the parent; writeToParcel is inherited
     * too.
     */
    protected AudioInfo(Parcel in) {
        super(in);
    }

    /**
     * Its own CREATOR makes a parcel read back as an AudioInfo.
     */
    public static final Creator<AudioInfo> CREATOR = new Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel in) {
            return new AudioInfo(in);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
