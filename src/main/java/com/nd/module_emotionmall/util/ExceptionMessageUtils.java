package com.nd.module_emotionmall.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * The text to show for a failed request: the server's own message when it sent one, otherwise a
 * default.
 */
public final class ExceptionMessageUtils {

    private ExceptionMessageUtils() {
    }

    /** The server message of a ResourceException, or the text of defaultResId. */
    public static String getErrorMessage(Throwable throwable, int defaultResId) {
        Context context = AppFactory.instance().getApplicationContext();
        String defaultMessage = context == null ? "" : context.getString(defaultResId);
        return getErrorMessage(throwable, defaultMessage);
    }

    /** The server message of a ResourceException, or defaultMessage. */
    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        if (throwable instanceof ResourceException) {
            ResourceException e = (ResourceException) throwable;
            if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getMessage())) {
                return e.getExtraErrorInfo().getMessage();
            }
        }
        return defaultMessage;
    }
}
