package com.nd.ent.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/** What a LoadingDialogFragment shows: a message and whether it can be cancelled. */
public class LoadingDialogParam implements Parcelable {
    private String mMessage;
    private boolean mCancelable;

    public static Builder builder() {
        return new Builder();
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    public static class Builder {
        /**
         * build() returns this same instance, so later setter calls still change it.
         */
        private final LoadingDialogParam mParam = new LoadingDialogParam();

        public Builder setMessage(String message) {
            mParam.mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mParam.mCancelable = cancelable;
            return this;
        }

        public LoadingDialogParam build() {
            return mParam;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel's read order: the message first, then the
        // cancelable flag.
        dest.writeString(mMessage);
        // The boolean travels as one byte, 1 or 0. Any non-zero byte reads back as true.
        dest.writeByte((byte) (mCancelable ? 1 : 0));
    }

    public static final Creator<LoadingDialogParam> CREATOR = new Creator<LoadingDialogParam>() {
        @Override
        public LoadingDialogParam createFromParcel(Parcel in) {
            LoadingDialogParam p = new LoadingDialogParam();
            p.mMessage = in.readString();
            p.mCancelable = in.readByte() != 0;
            return p;
        }

        @Override
        public LoadingDialogParam[] newArray(int size) {
            return new LoadingDialogParam[size];
        }
    };
}
