/*
 * Maps task priority levels to integer codes 0 to 3 and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//优先级
public enum TDLTaskPriority {
    UnImportant(0),//无关紧要
    Normal(1),//普通
    Important(2),//重要
    VeryImportant(3);//非常重要
    private int mValue;

    TDLTaskPriority(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Codes rise with importance; any code outside 0 to 3, such as 4, falls back to UnImportant.
     */
    public static TDLTaskPriority getType(int value) {

        for (TDLTaskPriority type : TDLTaskPriority.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return TDLTaskPriority.UnImportant;
    }

}
