/*
 * Turns exceptions from the REST and data layers into text to show the user. getDisplayMessage
 * picks a branch by exception type: for DaoException and ResourceException it first looks up a
 * string resource named after the server's extra error code, then falls back to the server's own
 * message, then to a network-unavailable string for a few connector status codes.
 * UnknownHostException maps straight to that same string, and any other exception yields its own
 * message. getExceptionMessage adds the plugin context and a caller-supplied fallback, and
 * getExtraErrorCode returns only the raw code.
 */
package com.nd.sdp.transaction.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 从Exception里统一提取信息的方法
 *
 */
public final class ExceptionUtils {

    public ExceptionUtils() {
    }

    /**
     * Only a null message triggers the fallback resource; an empty message from a plain exception
     * is returned as it is.
     */
    public static String getExceptionMessage(Throwable ex, @StringRes int ifNull) {
        String message = getDisplayMessage(ContextUtil.INSTANCE.getPluginContext(), ex);
        if (null == message) {
            message = ContextUtil.INSTANCE.getPluginContext().getString(ifNull);
        }
        return message;
    }

    /**
     * 连接层错误码
     *
     * @param ctx 上下文
     * @param e   异常
     * @return 提示信息
     */
    public static String getDisplayMessage(Context ctx, DaoException e) {
        // The server's extra error code takes priority; the status code is only consulted when
        // decoding produced nothing.
        String msg = decodeErrorInfo(ctx, e.getExtraErrorInfo());
        try {
            // A null status throws here and is caught below, so the result is then whatever the
            // extra error info produced, possibly null.
            int code = e.getStatus().getCode();
            if (TextUtils.isEmpty(msg)) {
                // Gives null for any status other than the connector errors listed in getMafError.
                msg = getMafError(ctx, code);
            }
        } catch (Exception ex) {
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return msg;
    }

    /**
     * app错误码
     *
     * @param ctx 上下文
     * @param e   异常
     * @return 提示信息
     */
    public static String getDisplayMessage(Context ctx, ResourceException e) {
        String msg = decodeErrorInfo(ctx, e.getExtraErrorInfo());
        try {
            int code = e.getStatus().getCode();

            if (TextUtils.isEmpty(msg)) {
                msg = getMafError(ctx, code);
            }
        } catch (Exception ex) {
            Logger.e(ExceptionUtils.class, "get error fail");
        }
        return msg;
    }

    /**
     * 根据不同的异常来判断显示的字符串
     */
    public static String getDisplayMessage(Context ctx, Throwable e) {
        String message;
        if (null != e) {
            if (e instanceof DaoException) {
                message = getDisplayMessage(ctx, (DaoException) e);
            } else if (e instanceof ResourceException) {
                message = getDisplayMessage(ctx, (ResourceException) e);
            } else {
                // Returned before the null-able message branch, so an unresolved host always gets
                // the localized network text.
                if (e instanceof UnknownHostException) {
                    return ctx.getString(R.string.transaction_network_unavailable);
                }
                // Any other exception passes its raw message through, which may be null and so
                // lets getExceptionMessage apply its fallback.
                message = e.getMessage();
            }
        } else {
            message = null;
        }
        return message;
    }

    /**
     * 获取MAF接口出错后的错误码
     */
    public static String getExtraErrorCode(Throwable e) {
        // Starts as "" so callers get an empty string, never null, for other exception types or
        // when no extra info is attached.
        String errorCode = "";
        if (e instanceof DaoException) {
            if (((DaoException) e).getExtraErrorInfo() != null) {
                errorCode = ((DaoException) e).getExtraErrorInfo().getCode();
            }
        } else if (e instanceof ResourceException) {
            if (((ResourceException) e).getExtraErrorInfo() != null) {
                errorCode = ((ResourceException) e).getExtraErrorInfo().getCode();
            }
        }
        return errorCode;
    }

    /** 解析错误码 */
    private static String decodeErrorInfo(Context ctx, ExtraErrorInfo e) {
        String message = null;
        // The server message is used only when a non-empty code is present; with an empty code the
        // whole info is ignored and null is returned.
        if (null != e && !TextUtils.isEmpty(e.getCode())) {
            message = decodeMessageByCode(ctx, e.getCode());
            if (TextUtils.isEmpty(message)) {
                message = e.getMessage();
            }
        }
        return message;
    }

    /**
     * 通过服务端返回的Code码查找到对应的提示信息
     */
    private static String decodeMessageByCode(Context ctx, String code) {
        // Resource names cannot contain "/", so for example code "TX/NOT_FOUND" is looked up as
        // string resource "TX_NOT_FOUND".
        String resName = code.replace("/", "_");
        int id = getStrIdByName(ctx, resName);
        // getIdentifier returns 0 when no such resource exists, which becomes null here.
        return id > 0 ? ctx.getString(id) : null;
    }

    /**
     * 通过字符串名称获取String ID
     */
    private static int getStrIdByName(Context ctx, String strResName) {
        if (null != ctx && !TextUtils.isEmpty(strResName)) {
            // The lookup is made in the context's own package, so only strings bundled with that
            // package match.
            return ctx.getResources().getIdentifier(strResName, "string", ctx.getPackageName());
        }
        return 0;
    }

    /**
     * MAF 错误代表消息
     *
     * @param ctx 上下文
     * @param mafErrorCode MAF返回的错误
     * @return 错误信息
     */
    private static String getMafError(Context ctx, int mafErrorCode) {
        // These four connector statuses all show the same network-unavailable text; any other code
        // returns null.
        if (mafErrorCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || mafErrorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || mafErrorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                ||mafErrorCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            return ctx.getString(R.string.transaction_network_unavailable);
        }
        return null;
    }
}
