/*
 * Turns exceptions into user-facing error text. For Dao and Resource exceptions, a message keyed
 * by the server's extra error code comes first, then the server's own message, then a
 * network-unavailable text for connection-failure status codes. UnknownHostException and the
 * TmException network code map to the same network text. Other throwables give their own message.
 * The result is null when nothing matches, and showError then falls back to a caller-supplied
 * string resource.
 */
package com.nd.im.module_tm.ui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.im.module_tm.sdk.exception.TmException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * <p>Description：错误消息处理静态类</p>
 */

public final class ErrorMessages {

    public static String getDaoErrorMessage(Context context, DaoException e) {
        String errorMsg = getExtraErrorMessage(context, e.getExtraErrorInfo());
        int statusCode = e.getStatus().getCode();
        return TextUtils.isEmpty(errorMsg) ? getStatusErrorMessage(context, statusCode) : errorMsg;
    }

    public static String getResourceErrorMessage(Context context, ResourceException e) {
        String errorMsg = getExtraErrorMessage(context, e.getExtraErrorInfo());
        int statusCode = e.getStatus().getCode();
        return TextUtils.isEmpty(errorMsg) ? getStatusErrorMessage(context, statusCode) : errorMsg;
    }

    /**
     * Returns null for a null throwable. The plain getMessage fallback can also be null, which
     * showError treats the same as no message.
     */
    public static String getErrorMessage(Context context,Throwable e){
        String errorMsg = null;
        if(e!=null) {
            if (e instanceof DaoException) {
                DaoException daoException = (DaoException) e;
                errorMsg = getDaoErrorMessage(context, daoException);
            } else if (e instanceof ResourceException) {
                ResourceException resourceException = (ResourceException) e;
                errorMsg = getResourceErrorMessage(context, resourceException);
            } else if (e instanceof UnknownHostException) {
                errorMsg = context.getString(R.string.tm_network_not_available);
            }else if (e instanceof TmException) {
                errorMsg = getTmErrorMessage(context, (TmException)e);
            } else {
                errorMsg = e.getMessage();
            }
        }
        return errorMsg;
    }

    /**
     * Only NETWORK_UNAVAILABLE has a mapping; every other error code returns null.
     */
    public static String getTmErrorMessage(Context context, TmException e) {
        String errorMsg = null;

        switch (e.getErrorCode()) {
            case NETWORK_UNAVAILABLE:
                errorMsg = context.getString(R.string.tm_network_not_available);
                break;
        }

        return errorMsg;
    }

    /**
     * Returns null when there is no extra info or its code is empty. A server message is used only
     * when no string resource matches the code.
     */
    private static String getExtraErrorMessage(Context context, ExtraErrorInfo extraErrorInfo) {
        String errorMsg = null;

        // 首先从资源中获取错误消息
        if (extraErrorInfo != null && !TextUtils.isEmpty(extraErrorInfo.getCode())) {
            errorMsg = getStringResourceMessage(context, extraErrorInfo.getCode());
            // 其次根据 code 过滤错误返回原始的错误信息
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = extraErrorInfo.getMessage();
            }
        }

        return errorMsg;
    }

    /**
     * Error codes can contain slashes, which are not allowed in resource names, so they become
     * underscores. For example, the code "a/b" looks up a string resource named "a_b".
     */
    private static String getStringResourceMessage(Context context, String idName) {
        String msg = null;

        String transformedIdName = idName.replace("/", "_");
        int msgId = getStringResourceId(context, transformedIdName);
        if (msgId > 0) {
            msg = context.getString(msgId);
        }

        return msg;
    }

    private static int getStringResourceId(Context context, String idName) {
        if (context == null || TextUtils.isEmpty(idName)) {
            return 0;
        }

        // getIdentifier returns 0 when no resource of that name exists, which is why the caller
        // checks for a value greater than 0.
        return context.getResources().getIdentifier(idName, "string", context.getPackageName());
    }

    /**
     * Only the unknown, connection-failed, timeout and interceptor-cancel connector statuses map
     * to the network text; any other status code returns null.
     */
    private static String getStatusErrorMessage(Context context, int statusCode) {
        String errorMsg = null;

        if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode() ||
                statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode() ||
                statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode() ||
                statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            errorMsg = context.getString(R.string.tm_network_not_available);
        }

        return errorMsg;
    }

    /**
     * 显示错误Toast
     */
    public static void showError(Context context,Throwable err,int defaultRes){
        // A null error or an empty resolved message both show defaultRes, so the user always gets
        // some toast.
        if(err==null){
            ToastUtils2.showToast(context, defaultRes);
        }else{
            String msg = getErrorMessage(context, err);
            if(TextUtils.isEmpty(msg)){
                ToastUtils2.showToast(context, defaultRes);
            }else{
                ToastUtils2.showToast(context, msg);
            }
        }
    }
}
