/*
 * Turns failures from the content service's REST and data layers into text for the user. For a
 * DaoException or ResourceException, the server's error code is first looked up as a local string
 * resource. If none is found, the server's own message is used. Only when both are empty is the
 * transport status code checked against a few connection failures. An UnknownHostException maps
 * straight to the network-unavailable string, and getExceptionMessage substitutes a caller default
 * for anything still unmatched; every method is static and keeps no state.
 */
package com.nd.contentService.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 资源中心异常工具类
 */
public final class ContentServiceExceptionUtils {
    public ContentServiceExceptionUtils() {

        super();
        // 从不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The status code is read every time but only matters when neither a local resource nor a
     * server message was found.
     */
    public static String getDisplayMessage(Context context, DaoException e) {
        String message = decodeErrorInfo(context, e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        // 如果服务器未返回错误信息，则直接获取MAF的错误描述
        if (TextUtils.isEmpty(message)) {
            message = getMafError(context, code);
        }
        return message;
    }

    /**
     * Follows the same lookup order as the DaoException overload.
     */
    public static String getDisplayMessage(Context context, ResourceException e) {
        String message = decodeErrorInfo(context, e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        // 如果服务器未返回错误信息，则直接获取MAF的错误描述
        if (TextUtils.isEmpty(message)) {
            message = getMafError(context, code);
        }
        return message;
    }


    /**
     * Dispatches on the runtime type; null or any other exception type yields null, which the
     * getExceptionMessage overloads replace with a default.
     */
    public static String getDisplayMessage(Context context, Throwable e) {
        String message = null;
        if (e != null) {
            if (e instanceof DaoException) {
                message = getDisplayMessage(context, (DaoException) e);
            } else if (e instanceof ResourceException) {
                message = getDisplayMessage(context, (ResourceException) e);
            } else if (e instanceof UnknownHostException) {
                message = context.getString(R.string.contentservicesdk_network_unavailable);
            }
        }
        return message;
    }

    // 解析服务器返回的资源错误信息
    private static String decodeErrorInfo(Context context, ExtraErrorInfo errorInfo) {
        String errMsg = null;
        if (errorInfo != null && !TextUtils.isEmpty(errorInfo.getCode())) {
            errMsg = decodeMessageByCode(context, errorInfo.getCode());
            // The server's message is used only when its code has no local string; no error info
            // or an empty code returns null.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = errorInfo.getMessage();
            }
        }
        return errMsg;
    }

    // 根据服务器返回的错误code查找本地定义的错误描述信息
    private static String decodeMessageByCode(Context context, String code) {
        // Resource names cannot contain '/', so a code like "A/B" is looked up as the string
        // resource named "A_B".
        code = code.replace("/", "_");
        String errMsg = null;
        int resId = getStrIdByName(context, code);
        // getIdentifier returns 0 for an unknown name, so 0 means there is no local text for this
        // code.
        if (resId > 0) {
            errMsg = context.getString(resId);
        }
        return errMsg;
    }

    private static int getStrIdByName(Context context, String name) {
        int resId = 0;
        // Only the app's own package is searched; a null context or empty name skips the lookup
        // and returns 0.
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources res = context.getResources();
            resId = res.getIdentifier(name, "string", context.getPackageName());
        }
        return resId;
    }


    private static String getMafError(Context context, int errCode) {
        String errMsg = null;
        // Only these four connector statuses map to the network-unavailable text; any other code
        // gives null.
        if (errCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode() || errCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode() ||
                errCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode() || errCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            errMsg = context.getString(R.string.contentservicesdk_network_unavailable);
        }
        return errMsg;
    }



    public static String getExceptionMessage(Context context, Throwable throwable, String defaultMessage) {
        String errorMsg = ContentServiceExceptionUtils.getDisplayMessage(context, throwable);
        if(errorMsg == null) {
            errorMsg = defaultMessage;
        }

        return errorMsg;
    }

    public static String getExceptionMessage(Context context, Throwable throwable, int defaultMessageResId) {
        String errorMsg = ContentServiceExceptionUtils.getDisplayMessage(context, throwable);
        if(errorMsg == null) {
            // getString on the default id runs only when nothing matched, so an invalid id
            // surfaces only on that path.
            errorMsg = context.getString(defaultMessageResId);
        }

        return errorMsg;
    }

}
