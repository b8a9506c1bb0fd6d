/*
 * Maps the current user's task status to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//任务状态
public enum TDLMyTaskStatus {
    /**
     * Deleted uses -3, leaving a gap before the 0 to 3 range of the other constants.
     */
    Deleted(-3),
    TobeConfirmed(0),//待确认
    Proceeding(1),//进行中
    Finished(2),//完成
    Refused(3);//拒绝
    private int mValue;

    TDLMyTaskStatus(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Unmatched codes fall back to TobeConfirmed, so getType(-1) gives TobeConfirmed, not Deleted.
     */
    public static TDLMyTaskStatus getType(int value) {

        for (TDLMyTaskStatus type : TDLMyTaskStatus.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return TDLMyTaskStatus.TobeConfirmed;
    }

}
