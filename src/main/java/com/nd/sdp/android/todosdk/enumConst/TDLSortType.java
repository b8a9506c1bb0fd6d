/*
 * Maps task list sort orders to integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//排序方式
public enum TDLSortType {
    UpdateTime(0),
    EndTime(1),//截止时间
    Priority(2);//优先级
    private int mValue;

    TDLSortType(int index) {
        mValue = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Codes 0 to 2 match directly; anything else, such as 5, falls back to UpdateTime.
     */
    public static TDLSortType getType(int value) {

        for (TDLSortType type : TDLSortType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return TDLSortType.UpdateTime;
    }

}
