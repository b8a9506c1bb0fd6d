/*
 * Defines the approval states a task's approval setting can be in, each tied to a string code that
 * matches the constant's own name. The enum is Parcelable by writing only that code, and the
 * CREATOR maps the code back to a constant through valueOf.
 */
package com.nd.sdp.transaction.sdk.enumConst;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批设置的状态
 */
public enum ApproveState implements Parcelable {

    NO_NEED("NO_NEED"),     // 不需要审批
    INCOMPLETE("INCOMPLETE"),
    AUTO_APPLY("AUTO_APPLY"),
    WAIT_APPLY("WAIT_APPLY"),
    WAIT_APPROVE("WAIT_APPROVE"),    // 等待审批
    FAIL("FAIL"),        // 审批不通过
    PASS("PASS");        // 审批通过

    /**
     * Holds the string code sent over a Parcel and matched by getType; every constant passes its
     * own name here, so valueOf on the code gives the same constant.
     */
    private String mValue;

    ApproveState(String value) {
        mValue = value;
    }

    ApproveState(Parcel in) {
        mValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApproveState> CREATOR = new Creator<ApproveState>() {
        @Override
        public ApproveState createFromParcel(final Parcel parcel) {
            // valueOf throws IllegalArgumentException for a code that is no constant name, and
            // NullPointerException for a null string.
            return ApproveState.valueOf(parcel.readString());
        }

        @Override
        public ApproveState[] newArray(final int size) {
            return new ApproveState[size];
        }
    };

    public String getValue() {
        return mValue;
    }

    /**
     * Scans all constants in declaration order and returns the one whose code equals value
     * exactly, case included, so "PASS" gives PASS while "pass", an unknown code or null give
     * null.
     */
    public static ApproveState getType(final String value) {
        if (null != value) {
            final ApproveState[] array = values();
            for (final ApproveState cell : array) {
                if (value.equals(cell.mValue)) {
                    return cell;
                }
            }
        }
        return null;
    }
}
