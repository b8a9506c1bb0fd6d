/*
 * Maps task completion status to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//Task status
public enum TDLTaskStatus {
    /**
     * Deleted uses -3, apart from the 0 to 2 range of the other states.
     */
    Deleted(-3),
    UnFinished(0),
    Finished(1),
    FinishedAndRead(2);
    private int mValue;

    TDLTaskStatus(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * An unmatched code falls back to UnFinished, so getType(-1) gives UnFinished, not Deleted.
     */
    public static TDLTaskStatus getType(int value) {

        for (TDLTaskStatus type : TDLTaskStatus.values()) {
            if (type.mValue == value) {
                return type;
            }
        }


        return TDLTaskStatus.UnFinished;
    }

}
