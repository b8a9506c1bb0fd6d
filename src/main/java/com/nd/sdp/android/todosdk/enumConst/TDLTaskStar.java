/*
 * Maps a task's starred flag to the integer codes 0 and 1 and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//Task has been starred or not
public enum TDLTaskStar {

    DisStar(0),
    enStar(1);
    private int mValue;

    TDLTaskStar(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Only 1 gives enStar; any other code, such as 2, reads as DisStar.
     */
    public static TDLTaskStar getType(int value) {

        for (TDLTaskStar type : TDLTaskStar.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return TDLTaskStar.DisStar;
    }

}
