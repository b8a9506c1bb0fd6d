package com.nd.conference.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member to remind: the uid, the mobile number found for it (null until the lookup answers)
 * and whether it is checked in the strong-remind list.
 */
public class PhoneNumber implements Parcelable {
    public String uid;
    public String mobile;
    public boolean isCheck;

    /**
     * Leaves mobile null and isCheck false. This is the state before the lookup answers and before
     * the user checks the member.
     */
    public PhoneNumber() {
    }

    /**
     * Reads in the order writeToParcel writes: uid, mobile, then isCheck as one byte. Change both
     * together.
     */
    protected PhoneNumber(Parcel in) {
        uid = in.readString();
        mobile = in.readString();
        isCheck = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(mobile);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };
}
