/*
 * Turns a DaoException into user-facing text using string resources. The public entry passes the
 * unknown-error resource as the default, an overload resolves it through the Context, and the core
 * method picks a message from the server error code when one is present, otherwise from the
 * transport status code. getStrIdByName lets a server code name its own string resource.
 */
package com.nd.sdp.donate.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误信息提示帮助类
 */
public class ErrMsgHelper {

    private ErrMsgHelper() {

    }

    /**
     * 取得 DaoException 的错误描述
     *
     * @param e DaoException
     * @return String
     */
    public static String getDaoExceptionErrMsg(Context ctx, DaoException e) {
        return getDaoExceptionErrMsg(ctx, e, R.string.donate_unknow_err);
    }

    /**
     * 取得 DaoException 的错误描述
     *
     * @param e DaoException
     * @param defaultMsgId 默认msg的资源id
     * @return String
     */
    private static String getDaoExceptionErrMsg(Context ctx, DaoException e, int defaultMsgId) {
        // A null ctx yields an empty string rather than a message.
        if (null == ctx) {
            return "";
        } else {
            String defaultMsg = ctx.getString(defaultMsgId);
            return getDaoExceptionErrMsg(ctx, e, defaultMsg);
        }
    }

    /**
     * 取得 DaoException 的错误描述
     *
     * @param e DaoException
     * @param defaultMsg 默认msg
     * @return String
     */
    private static String getDaoExceptionErrMsg(Context ctx, DaoException e, String defaultMsg) {
        String strRet = defaultMsg;
        // A null exception returns defaultMsg unchanged.
        if (null != e) {
            ExtraErrorInfo errInfo = e.getExtraErrorInfo();
            String errMsg = ctx.getString(R.string.donate_unknow_err);
            if (null != errInfo) {
                String code = errInfo.getCode();
                // Only this code shows the server's own message text.
                if ("DONATE/OUT_OF_SERVICE".equals(code)) {
                    errMsg = errInfo.getMessage();
                }else if (!TextUtils.isEmpty(code)) {
                    // Slashes become underscores to form a resource name, so a code "A/B" is
                    // looked up as the string resource "A_B"; if none exists, the unknown-error
                    // text is shown with the raw code appended.
                    int resId = getStrIdByName(ctx, code.replace("/", "_"));
                    if (resId == 0) {
                        errMsg += code;
                    } else {
                        errMsg = ctx.getString(resId);
                    }
                } else {
                    errMsg = defaultMsg;
                }
            } else {
                // Without extra error info, the transport status decides: four known network
                // statuses map to fixed strings, and anything else to defaultMsg.
                int statusCode = e.getStatus().getCode();
                if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_network_connection_failed);
                } else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_network_connection_timeout);
                } else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
                } else if(statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    errMsg = ctx.getString(R.string.waf_status_unknown_error);
                }else {
                    errMsg = defaultMsg;
                }
            }
            strRet = errMsg;
        }
        return strRet;
    }

    /**
     * 取得 DaoException 的错误代码, 用于分析
     *
     * @param e DaoException
     * @return String
     */
    public static String getDaoExceptionErrCode(DaoException e) {
        // Empty when there is no exception, no extra info or no code; otherwise the code with
        // slashes turned into underscores.
        String strCode = "";
        if (null != e && null != e.getExtraErrorInfo()) {
            String code = e.getExtraErrorInfo().getCode();
            if (!TextUtils.isEmpty(code)) {
                strCode = code.replace("/", "_");
            }
        }
        return strCode;
    }


    /**
     * 通过 string 的 name 取得 string 的 id
     *
     * @return int 找不到则为0
     */
    public static int getStrIdByName(Context ctx, String name) {

        if (null != ctx && !TextUtils.isEmpty(name)) {
            // getIdentifier returns 0 when no string of that name exists in the app's package, the
            // same value returned for a null ctx or an empty name.
            return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        }
        return 0;
    }


}
