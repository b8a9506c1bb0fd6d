package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A slot of the create-conference member grid: a member's uid (uris), or, made from a null uid,
 * the "add member" slot (isSystem).
 */
public class ConfMember implements Parcelable {
    public String uris;
    public boolean isSystem;

    public ConfMember() {
    }

    /**
     * Only a null uid makes the add-member slot. Any other uid, even an empty one, is a member.
     */
    public ConfMember(String uris) {
        this.uris = uris;
        this.isSystem = uris == null;
    }

    /**
     * Reads in the order writeToParcel writes: uid string, then isSystem as one byte. The two must
     * change together.
     */
    protected ConfMember(Parcel in) {
        uris = in.readString();
        isSystem = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uris);
        dest.writeByte((byte) (isSystem ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfMember> CREATOR = new Creator<ConfMember>() {
        @Override
        public ConfMember createFromParcel(Parcel in) {
            return new ConfMember(in);
        }

        @Override
        public ConfMember[] newArray(int size) {
            return new ConfMember[size];
        }
    };
}
