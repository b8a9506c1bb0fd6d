package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the conference page needs to come back as it was (after a restart or from the float
 * window): the display mode (0 is the document), the document's file and page, and whether this
 * side shows the document.
 */
public class RecoverInfo implements Parcelable {
    public int mode;
    public String mFilePath;
    /**
     * An AtomicInteger so that threads reading and writing the page see one value. It starts at 0,
     * and parceling keeps only its int.
     */
    public AtomicInteger mPageNum = new AtomicInteger(0);
    public boolean isCaller;

    public RecoverInfo() {
    }

    /**
     * Order must match writeToParcel: mode, file path, page, isCaller. The page is set into the
     * field's own AtomicInteger.
     */
    protected RecoverInfo(Parcel in) {
        mode = in.readInt();
        mFilePath = in.readString();
        mPageNum.set(in.readInt());
        isCaller = in.readByte() != 0;
    }

    /**
     * Only mode 0 counts as the document. Every other value is taken as not document mode.
     */
    public boolean isDocMode() {
        return mode == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(mFilePath);
        dest.writeInt(mPageNum.get());
        dest.writeByte((byte) (isCaller ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecoverInfo> CREATOR = new Creator<RecoverInfo>() {
        @Override
        public RecoverInfo createFromParcel(Parcel in) {
            return new RecoverInfo(in);
        }

        @Override
        public RecoverInfo[] newArray(int size) {
            return new RecoverInfo[size];
        }
    };
}
