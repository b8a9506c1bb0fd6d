package com.nd.module_im.group.exception;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The text to show for a failed group call: the server's message when it sent one, else the
 * given default text.
 */
public final class GroupExceptionUtil {

    private GroupExceptionUtil() {
    }

    public static String getExceptionMessage(Throwable throwable, int defaultResId) {
        // The default text is resolved first, even when the server's message wins.
        return getExceptionMessage(throwable, AppFactory.instance().getApplicationContext().getString(defaultResId));
    }

    public static String getExceptionMessage(Throwable throwable, String defaultMessage) {
        // Only a DaoException with extra error info supplies a message. Null, other throwables, or
        // an empty message fall back to the default.
        if (throwable instanceof DaoException && ((DaoException) throwable).getExtraErrorInfo() != null) {
            String message = ((DaoException) throwable).getExtraErrorInfo().getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        return defaultMessage;
    }
}
