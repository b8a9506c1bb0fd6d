/*
 * Turns exceptions into error codes and localized messages. A DaoException with extra error info
 * is mapped by its code to a string resource named DONATE_ plus the code. One without it is mapped
 * by SDK status code to fixed network messages, and other throwables get a default message
 * resource. Strings come from the application context supplied by AppFactory. The DaoException
 * overloads funnel into the private getDaoExceptionErrMsg taking a message string, and show puts
 * the result in a toast.
 */
package com.nd.sdp.donate;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.util.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * @description 错误处理
 */
public class ErrorHelper {

    private static final String PREFIX = "DONATE_";

    public ErrorHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get error code of the exception
     *
     * @param e
     * @return
     */
    public static String getExceptionErrCode(Exception e) {
        // Returns an empty string for null input, a non-DaoException, or a DaoException without
        // extra error info; otherwise the info's code, which may itself be null.
        String code = "";
        if ((null != e) && (e instanceof DaoException)) {
            DaoException daoException = (DaoException) e;

            if (null != daoException.getExtraErrorInfo()) {
                code = daoException.getExtraErrorInfo().getCode();
            }
        }

        return code;
    }

    /**
     * Same result as getExceptionErrCode for a DaoException argument.
     */
    public static String getDaoExceptionErrCode(DaoException e) {
        String code = "";
        if ((null != e) && (e instanceof DaoException) && (e.getExtraErrorInfo() != null)) {
            code = e.getExtraErrorInfo().getCode();
        }

        return code;
    }

    public static String getThrowableErrorMsg(Throwable e) {
        if ((null != e) && (e instanceof DaoException)) {
            return getDaoExceptionErrMsg((DaoException) e);
        }

        return getContext().getString(R.string.donate_unknow_err);
    }

    public static String getThrowableErrorMsg(Throwable e, int defaultErrId) {
        if ((null != e) && (e instanceof DaoException)) {
            return getDaoExceptionErrMsg((DaoException) e, defaultErrId);
        }

        return getContext().getString(defaultErrId);
    }

    /**
     * get error msg of the exception
     *
     * @param e
     * @return
     */
    public static String getExceptionErrorMsg(Exception e) {
        return getExceptionErrorMsg(e, R.string.donate_unknow_err);
    }

    public static String getExceptionErrorMsg(Exception e, int defaultErrId) {
        String msg;
        if ((null != e) && (e instanceof DaoException)) {
            msg = getDaoExceptionErrMsg((DaoException) e, defaultErrId);
        } else {
            // An invalid defaultErrId makes getString throw, so the generic unknown-error string
            // is used instead.
            try {
                msg = getContext().getString(defaultErrId);
            } catch (Exception e1) {
                msg = getContext().getString(R.string.donate_unknow_err);
            }
        }

        return msg;
    }


    public static String getDaoExceptionErrMsg(DaoException e) {
        return getDaoExceptionErrMsg(getContext(), e, R.string.donate_unknow_err);
    }

    public static String getDaoExceptionErrMsg(DaoException e, int defaultErrId) {
        return getDaoExceptionErrMsg(getContext(), e, defaultErrId);
    }

    private static String getDaoExceptionErrMsg(Context ctx, DaoException throwable, int defaultErrId) {
        // Without a context no resource can be read, so an empty string is returned instead of a
        // message.
        if (ctx == null) {
            return "";
        }
        String defaultErrMsg = ctx.getString(defaultErrId);
        return getDaoExceptionErrMsg(ctx, throwable, defaultErrMsg);
    }

    /**
     * Public entry for a raw code: errorCode USER/NOT_FOUND looks up DONATE_USER_NOT_FOUND and
     * falls back to defaultErrMsg if no such string exists.
     */
    public static String getErrorMsg(String errorCode, String defaultErrMsg) {

        Context ctx = getContext();
        if (ctx == null) {
            return "";
        }

        if (TextUtils.isEmpty(defaultErrMsg)) {
            defaultErrMsg = ctx.getString(R.string.donate_unknow_err);
        }

        return getStringByErrorCode(getContext(), errorCode, defaultErrMsg);
    }

    private static String getDaoExceptionErrMsg(Context ctx, DaoException throwable, String defaultErrMsg) {

        if (throwable == null) {
            return defaultErrMsg;
        }

        String msg;
        ExtraErrorInfo errorInfo = throwable.getExtraErrorInfo();
        // With extra error info the code is looked up as a resource. Without it, only the four SDK
        // status codes below get their own message and every other status uses the default.
        if (errorInfo != null) {
            String code = errorInfo.getCode();
            msg = getStringByErrorCode(ctx, code, defaultErrMsg);
        } else {
            /**
             * sdk内的自定义错误编码
             *
             * {@link com.nd.smartcan.core.restful.Status}
             */
            int statusCode = throwable.getStatus().getCode();
            if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) { //网络链接失败(无网络时会出现)
                msg = ctx.getString(R.string.waf_status_network_connection_failed);
            } else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) { //连接超时(弱网会出现)
                msg = ctx.getString(R.string.waf_status_network_connection_timeout);
            } else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) { //访问权限经过拦截
                msg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) { //未知错误
                msg = ctx.getString(R.string.waf_status_unknown_error);
            } else { //其余未知错误
                msg = defaultErrMsg;
            }
        }

        // Catches an empty result from either branch, e.g. an empty default message.
        if (TextUtils.isEmpty(msg)) {
            msg = ctx.getString(R.string.donate_unknow_err);
        }

        return msg;

    }

    /**
     * get localized error msg according the error code
     *
     * @param ctx       for getting resource
     * @param errorCode error code
     * @return localized error msg
     */
    private static String getStringByErrorCode(Context ctx, String errorCode, String defaultErrMsg) {
        // Code USER/NOT_FOUND becomes DONATE_USER_NOT_FOUND, and DONATE_X stays DONATE_X, so the
        // prefix is never doubled. An empty code, or a name with no matching string resource,
        // keeps defaultErrMsg.
        String msg = defaultErrMsg;

        if (!TextUtils.isEmpty(errorCode)) {
            String name = errorCode.replace("/", "_");

            StringBuilder sb = new StringBuilder();
            if (!name.startsWith(PREFIX)) {
                sb.append(PREFIX);
            }
            sb.append(name);

            int id = getStrIdByName(ctx, sb.toString());
            // getIdentifier returns 0 when no resource of that name exists.
            if (id != 0) {
                msg = ctx.getString(id);
            }
        }
        return msg;
    }


    /**
     * Searches the string resources of the context's own package; a null context or empty name
     * returns 0, the same as a miss.
     */
    public static int getStrIdByName(Context ctx, String name) {
        if (ctx == null || TextUtils.isEmpty(name)) {
            return 0;
        }

        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    /**
     * Any exception from AppFactory becomes null; getErrorMsg and the DaoException path then
     * return an empty string.
     */
    private static Context getContext() {
        Context context;
        try {
            context = AppFactory.instance().getApplicationContext();
        } catch (Exception e) {
            context = null;
        }
        return context;
    }

    /**
     * Shows the message in a toast; any Exception raised while building or showing it is
     * swallowed.
     */
    public static void show(Throwable t) {
        try {
            ToastUtils.show(getThrowableErrorMsg(t));
        } catch (Exception ignored) {
        }
    }

}
