/*
 * Pairs each error with a numeric code and a string key, and looks an error up by its numeric
 * code.
 */
package com.nd.sdp.android.todosdk.enumConst;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 错误码
 */
public enum TDLExceptionCode {
    /**
     * 无效的输入参数
     */
    InvalidArgument(0,"tdl_error_invalid_argument"),

    /**
     * 网络未连接
     */
    NetworkUnavailable(1001,"tdl_error_network_unavailable"),

    /**
     * 无效的文件路径
     */
    InvalidFileArgument(1,"tdl_error_invalid_file"),

    /**
     * 任务不存在
     */
    TaskNotExist(2,"tdl_task_not_exist");

    private int mValue;
    /**
     * String key paired with the numeric code, read back through getStringValue().
     */
    private String mStringValue;

    TDLExceptionCode(int value,String strValue){
        mValue = value;
        mStringValue = strValue;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getValue(){
        return mValue;
    }

    public String getStringValue(){
        return mStringValue;
    }

    /**
     * Unlike most lookups in this package, an unmatched code returns null, so getType(3) is null
     * and callers must check before use.
     */
    public static TDLExceptionCode getType(int value) {

        for (TDLExceptionCode type : TDLExceptionCode.values()) {
            if (type.mValue == value) {
                return type;
            }
        }

        return null;
    }

}
