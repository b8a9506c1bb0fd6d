/*
 * Maps task action kinds to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//任务的操作类型
public enum TDLTaskAction {
    Created(0),
    ModifyReceiver(1),
    ModifyInfo(2),
    ModifyFile(3),
    Deleted(4),
    MarkRead(5),
    ModifyProgress(6),
    Refuse(8),
    Accept(9),
    /**
     * Declared last but holding code 7, so ordinal() does not match getValue() for Refuse, Accept
     * or ModifyStatus.
     */
    ModifyStatus(7);

    private int mValue;

    TDLTaskAction(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * An unmatched code returns null, so getType(10) is null and callers must check before use.
     */
    public static TDLTaskAction getType(int value) {

        for (TDLTaskAction t : TDLTaskAction.values()) {
            if (t.mValue == value) {
                return t;
            }
        }

        return null;
    }

}
