/*
 * Maps task classification filters to fixed integer codes and back.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

//任务分类
public enum TDLClassificationType {
    All(0),//所有任务
    Created(1),//我分配的任务
    Received(2),//我接收的任务
    Expired(3),//已过期的任务
    Finished(4),//已完成的任务
    NoEndTime(5);//无截止日期的任务

    private int mValue;

    TDLClassificationType(int value) {
        mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Scans the constants in declaration order for a matching code, so getType(5) gives NoEndTime;
     * any code outside 0 to 5, such as 6 or -1, yields All.
     */
    public static TDLClassificationType getType(int value) {

        for (TDLClassificationType type : TDLClassificationType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return TDLClassificationType.All;
    }

}
