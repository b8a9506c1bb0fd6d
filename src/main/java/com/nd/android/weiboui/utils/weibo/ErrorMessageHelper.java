package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.smartcan.frame.exception.DaoException;

/** The message to show for a failed request. */
public final class ErrorMessageHelper {

    private ErrorMessageHelper() {
    }

    public static String getErrorMessage(Context context, Exception e) {
        // A null exception gives an empty message.
        if (e == null) {
            return "";
        }
        String msg = e.getMessage();
        // When there is no message, the class name is used, for example "DaoException".
        return msg == null ? e.getClass().getSimpleName() : msg;
    }

    public static String getErrorMessage(Context context, DaoException e) {
        // This only forwards; it gives the same result as the Exception overload.
        return getErrorMessage(context, (Exception) e);
    }
}
