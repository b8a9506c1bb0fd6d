/*
 * Turns a throwable into a message to show the user, or null. DaoException and ResourceException
 * first try a localized string resource named after the server's extra error code, then the
 * server's own error message, and last the network-unavailable string for a fixed set of connector
 * status codes. An UnknownHostException maps straight to the network-unavailable string. Any other
 * throwable yields its own getMessage, and a null throwable yields null.
 */
package com.nd.sdp.im.common.utils.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

public class ExceptionUtils {

    public static String getDisplayMessage(Context ctx, Throwable throwable) {
        if (throwable != null) {
                // The casts send the two exception types to their typed overloads below; every
                // other type is handled inline.
                if (throwable instanceof DaoException) {
                        return getDisplayMessage(ctx, (DaoException) throwable);
                } else if (throwable instanceof ResourceException) {
                        return getDisplayMessage(ctx, (ResourceException) throwable);
                } else if (throwable instanceof UnknownHostException) {
                        return ctx.getString(R.string.im_chat_network_unavailable);
                } else {
                        // The raw message can itself be null, so callers must accept a null result
                        // from this branch as well.
                        return throwable.getMessage();
                }

            }
        return null;
    }

    public static String getDisplayMessage(Context ctx, DaoException exception) {
        String message = null;
        // The server's extra error info is decoded first, and the status code is only used when
        // that decoding gives nothing.
        message = decodeErrorInfo(ctx, exception.getExtraErrorInfo());
        // Any failure while reading the status is caught and logged, and the message decoded so
        // far is returned, which may be null.
        try {
            int statucode = exception.getStatus().getCode();

            if (TextUtils.isEmpty(message)) {
                message = getMafError(ctx,statucode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return message;
    }

    public static String getDisplayMessage(Context ctx, ResourceException exception) {
        String message = null;
        // Same order as the DaoException overload: extra error info first, then the status code as
        // a fallback.
        message = decodeErrorInfo(ctx, exception.getExtraErrorInfo());
        try {
            int statucode = exception.getStatus().getCode();

            if (TextUtils.isEmpty(message)) {
                message = getMafError(ctx,statucode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return message;
    }

    /**
     * Nothing is decoded without a non-empty error code, even if a server message is present. A
     * localized resource wins; when the lookup gives null or empty text, the server message is
     * used instead.
     */
    private static String decodeErrorInfo(Context ctx, ExtraErrorInfo extraErrorInfo) {
        String message = null;
        if (extraErrorInfo != null && !TextUtils.isEmpty(extraErrorInfo.getCode())) {
            message = decodeMessageByCode(ctx,extraErrorInfo.getCode());
            if (TextUtils.isEmpty(message)) {
                message = extraErrorInfo.getMessage();
            }
        }
        return message;
    }

    private static String decodeMessageByCode(Context ctx, String errorCode) {
        // Android resource names cannot contain slashes, so for example the code
        // "IM/GROUP_NOT_FOUND" is looked up as "IM_GROUP_NOT_FOUND".
        String name = errorCode.replace("/", "_");
        int strId = getStrIdByName(ctx, name);
        // getIdentifier returns 0 when no string of that name exists, so only positive ids are
        // resolved.
        if (strId > 0) {
            return ctx.getString(strId);
        } else {
            return null;
        }
    }

    private static int getStrIdByName(Context ctx, String name) {
        // Looks only in the app's own package. A null context or an empty name returns 0, which
        // callers treat as not found.
        if (ctx != null && !TextUtils.isEmpty(name))
                return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        return 0;
    }

    private static String getMafError(Context ctx,int statusCode){
        // Only these four connector codes map to the network-unavailable text; any other status
        // returns null, which the callers return unchanged.
        if(statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                ||statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                ||statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                ||statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()){
            return ctx.getString(R.string.im_chat_network_unavailable);
        }
        return null;

    }
}
