/*
 * Maps attachment upload results to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum TDLTaskFileUploadFlag {
    Failed(-1),
    Failed_Invalid_File_Path(0),
    Success(1);

    private int mValue;

    TDLTaskFileUploadFlag(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    public static TDLTaskFileUploadFlag getType(int value) {
        for (TDLTaskFileUploadFlag type : TDLTaskFileUploadFlag.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        // The fallback is Failed_Invalid_File_Path (code 0), not Failed, so getType(5) reports an
        // invalid path.
        return TDLTaskFileUploadFlag.Failed_Invalid_File_Path;
    }

}
