/*
 * Turns an exception into user-facing text by asking ContentServiceExceptionUtils for a display
 * message, using the AppFactory application context, and falling back to a caller-supplied default
 * when that yields null.
 */
package com.nd.module_redenvelope.ui.common;

import android.support.annotation.StringRes;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class ErrorMessageUtils {
    public static String getErrorMessageRes(Throwable exception, @StringRes int originalMessage) {

        String displayMessage = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), exception);

        // The fallback here is a string resource id, resolved through the same application context
        // only when no display message was found.
        return displayMessage == null ? AppFactory.instance().getApplicationContext().getString(originalMessage) : displayMessage;


    }

    public static String getErrorMessageOrDefault(Throwable exception, String originalMessage) {
        String message = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), exception);
        return message != null ? message : originalMessage;

    }
}
