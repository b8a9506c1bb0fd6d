package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;

/**
 * A user prepared to execute a task.
 */
public class PreparedExecutors extends NamedUser {
    private static final long serialVersionUID = 1L;

    public PreparedExecutors() {
    }

    protected PreparedExecutors(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds through NamedUser's parcel reader, so only the user id and name cross a parcel.
     */
    public static final Creator<PreparedExecutors> CREATOR = new Creator<PreparedExecutors>() {
        @Override
        public PreparedExecutors createFromParcel(Parcel in) {
            return new PreparedExecutors(in);
        }

        @Override
        public PreparedExecutors[] newArray(int size) {
            return new PreparedExecutors[size];
        }
    };
}
