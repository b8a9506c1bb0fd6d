/*
 * Maps task sub-classification filters to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

public enum TDLSubClassificationType {
    UnConfirmed(0),
    Proceeding(1),
    Finished(2);
    private int mValue;

    TDLSubClassificationType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Codes 0 to 2 match directly; any other code, such as 3 or -1, falls back to UnConfirmed.
     */
    public static TDLSubClassificationType getType(int value) {

        for (TDLSubClassificationType type : TDLSubClassificationType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return TDLSubClassificationType.UnConfirmed;
    }

}
