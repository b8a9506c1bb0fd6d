/*
 * Checked exception that carries a TDLExceptionCode alongside its message, so callers can branch
 * on getCode() instead of parsing the message text.
 */
package com.nd.sdp.android.todosdk.exception;

import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 待办异常类
 */
public class TodoException extends Exception {

    private TDLExceptionCode mCode = null;

    public TodoException(TDLExceptionCode code, String msg){
        super(msg);
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLExceptionCode getCode() {
        return mCode;
    }
}
