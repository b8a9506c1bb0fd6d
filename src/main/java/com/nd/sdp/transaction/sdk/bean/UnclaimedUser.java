package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;

/**
 * A user that an unclaimed task was offered to.
 */
public class UnclaimedUser extends NamedUser {
    private static final long serialVersionUID = 1L;

    public UnclaimedUser() {
    }

    protected UnclaimedUser(Parcel in) {
        super(in);
    }

    /**
     * Rebuilds through NamedUser's parcel reader, so only the user id and name cross a parcel.
     */
    public static final Creator<UnclaimedUser> CREATOR = new Creator<UnclaimedUser>() {
        @Override
        public UnclaimedUser createFromParcel(Parcel in) {
            return new UnclaimedUser(in);
        }

        @Override
        public UnclaimedUser[] newArray(int size) {
            return new UnclaimedUser[size];
        }
    };
}
