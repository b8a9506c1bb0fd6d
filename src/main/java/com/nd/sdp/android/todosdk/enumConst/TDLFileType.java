/*
 * Maps attachment kinds to integer codes and back, with -1 set aside for the add entry.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 *  附件类型
 */
public enum TDLFileType {
    /**
     * ADD is the only constant with a negative code.
     */
    ADD(-1), //增加附件
    Normal(0),          // 普通文件
    Image(1),           // 图片
    Audio(2);           // 语音

    private int mValue;

    TDLFileType(int value) {
        this.mValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get value
     *
     * @return value
     */
    public int getValue() {
        return mValue;
    }

    /**
     * getType(-1) returns ADD, but any code outside -1 to 2, such as 7, falls back to Normal.
     */
    public static TDLFileType getType(int value) {
        for (TDLFileType type : TDLFileType.values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return TDLFileType.Normal;
    }

}
