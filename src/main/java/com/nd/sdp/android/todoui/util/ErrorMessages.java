package com.nd.sdp.android.todoui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

public final class ErrorMessages {

    /**
     * Extra error info wins over the status code; the status mapping is consulted only when that
     * lookup produced null or an empty string.
     */
    public static String getDaoErrorMessage(Context context, DaoException daoException) {
        String message = getExtraErrorMessage(context, daoException.getExtraErrorInfo());
        int statusCode = daoException.getStatus().getCode();
        if (TextUtils.isEmpty(message)) {
            message = getStatusErrorMessage(context, statusCode);
        }
        return message;
    }

    public static String getResourceErrorMessage(Context context, ResourceException exception) {
        String message = getExtraErrorMessage(context, exception.getExtraErrorInfo());
        int statusCode = exception.getStatus().getCode();
        if (TextUtils.isEmpty(message)) {
            message = getStatusErrorMessage(context, statusCode);
        }
        return message;
    }

    /**
     * Returns null for a null throwable and for any type other than the four handled here, so
     * callers must treat null as no message.
     */
    public static String getErrorMessage(Context context, Throwable e) {
        String message = null;
        if (e != null) {
            if (e instanceof DaoException) {
                message = getDaoErrorMessage(context, (DaoException) e);
            } else if (e instanceof ResourceException) {
                message = getResourceErrorMessage(context, (ResourceException) e);
            } else if (e instanceof UnknownHostException) {
                message = context.getString(R.string.tdl_network_not_available);
            } else if (e instanceof TodoException) {
                message = getTodoErrorMessage(context, (TodoException) e);
            }
        }
        return message;
    }

    public static String getTodoErrorMessage(Context context, TodoException exception) {
        String message = null;
        // Only the network-unavailable and missing-task codes map to text; every other code
        // returns null.
        switch (exception.getCode()) {
            case NetworkUnavailable:
                message = context.getString(R.string.tdl_network_not_available);
                break;
            case TaskNotExist:
                message = context.getString(R.string.tdl_task_not_exist);
                break;
            default:
                break;
        }

        return message;
    }

    private static String getExtraErrorMessage(Context context, ExtraErrorInfo extraErrorInfo) {
        String message = null;
        // Without a non-empty code the server message is ignored entirely, even if one is present.
        if (extraErrorInfo != null && !TextUtils.isEmpty(extraErrorInfo.getCode())) {
            message = getLocalizedMessageByKey(context, extraErrorInfo.getCode());
            if (TextUtils.isEmpty(message)) {
                message = extraErrorInfo.getMessage();
            }
        }

        return message;
    }

    private static String getLocalizedMessageByKey(Context context, String errorCode) {
        String message = null;
        // Resource names cannot contain slashes, so a code such as a/b is looked up as the string
        // resource a_b.
        String resName = errorCode.replace("/", "_");
        int resId = getStringResourceId(context, resName);
        // getIdentifier reports a missing resource as 0, and the helper also returns 0 for a null
        // context or an empty name, so only positive ids are resolved.
        if (resId > 0) {
            message = context.getString(resId);
        }
        return message;
    }

    private static int getStringResourceId(Context context, String resName) {
        int resId = 0;
        if (context != null && !TextUtils.isEmpty(resName)) {
            resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        }
        return resId;
    }

    // 网络类错误码均视为没有网络
    private static String getStatusErrorMessage(Context context, int statusCode) {
        // Any other status, including plain HTTP error codes, yields null so the caller falls back
        // to its default.
        String message = null;
        if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            message = context.getString(R.string.tdl_network_not_available);
        }
        return message;
    }

    public static void showErrorToast(Context context, Throwable exception, int defaultMessageResId) {
        if (exception == null) {
            ToastUtils2.showToastResId(context, defaultMessageResId);
            return;
        }
        String message = ErrorMessages.getErrorMessage(context, exception);
        // An exception that maps to no text still shows the default resource rather than an empty
        // toast.
        if (TextUtils.isEmpty(message)) {
            ToastUtils2.showToastResId(context, defaultMessageResId);
        } else {
            ToastUtils2.showToast(context, message);
        }
    }
}
