/*
 * Turns exceptions and error codes into user-facing messages and can show them as toasts. A
 * DaoException with extra error info is mapped by its code to a string resource with the SETTING_
 * prefix; without extra info its status code selects a network, timeout, interceptor or unknown
 * message; other throwables get a default or caller-supplied resource string. Public overloads
 * funnel into the private context-taking getDaoExceptionErrMsg methods, fetching the application
 * context from AppFactory on each call. Several paths swallow lookup failures and return null or
 * an empty string instead of throwing.
 */
package com.nd.setting.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class SettingErrorHelper {

    /**
     * Added to an error code to form the string resource name that holds its localized message.
     */
    private static final String        PREFIX                = "SETTING_";//错误码多国语言资源文件key前缀
    private static final int           DEFAULT_MSG_ID        = R.string.SETTING_DEFAULT_ERROR;//默认错误信息资源id

    public SettingErrorHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

   public static String getExceptionErrCode(Exception e) {
       
		// Yields "" for null, non-DaoException or missing extra info.
		String errorCode = "";
		if (e != null && e instanceof DaoException) {
			DaoException dException = (DaoException) e;
			if (dException.getExtraErrorInfo() != null) {
				errorCode = dException.getExtraErrorInfo().getCode();
			}
		}
		return errorCode;
	}
    
    public static String getDaoExceptionErrCode(DaoException dException) {
        
        String errorCode = "";
        if(dException != null && dException instanceof DaoException) {
            if (dException.getExtraErrorInfo() != null) {
                errorCode = dException.getExtraErrorInfo().getCode();
            }
        }
        return errorCode;
    }
    
    /**
     * 获取throwable错误信息
     * @param e 异常
     * @return String
     */
    public static String getThrowableErrorMsg(Throwable e) {

        String msg = "";
        // A null or non-DaoException throwable falls through to the default message resource.
        if(e != null && e instanceof DaoException) {
            return getDaoExceptionErrMsg((DaoException)e);
        }else {
            msg = getContext().getString(DEFAULT_MSG_ID);
        }

        return msg;
    }
    
    /**
     * 获取throwable错误信息
     * @param e 异常
     * @param defaultMsgId 默认消息ID
     * @return String
     */
    public static String getThrowableErrorMsg(Throwable e, int defaultMsgId) {

        String msg = "";
        // Same as the one-argument overload, but the caller's resource id replaces DEFAULT_MSG_ID
        // as the fallback.
        if(e != null && e instanceof DaoException) {
            return getDaoExceptionErrMsg((DaoException)e,defaultMsgId);
        }else {
            msg = getContext().getString(defaultMsgId);
        }

        return msg;
    }

    /**
     * 获取异常错误信息
     * @param e 异常
     * @param defaultMsgId 默认消息ID
     * @return String
     */
    public static String getExceptionErrorMsg(Exception e, int defaultMsgId) {
        
        String msg = "";
        if(e != null && e instanceof DaoException){
            return getDaoExceptionErrMsg((DaoException)e,defaultMsgId);
        }else {
            // If defaultMsgId names no string, getString throws and the built-in default message
            // is used instead.
            try {
                msg = getContext().getString(defaultMsgId);
            } catch (Exception e1) {
                msg = getContext().getString(DEFAULT_MSG_ID);
            }
        }
        
        return msg;
    }
    
    /**
     * 获取DaoException错误信息
     * @param e 异常
     * @return String
     */
    public static String getDaoExceptionErrMsg(DaoException e) {

        // Uses the built-in default message as the fallback text.
        return getDaoExceptionErrMsg(getContext(), e, DEFAULT_MSG_ID);
    }
    
    /**
     * 获取DaoException错误信息
     * @param e 异常
     * @param defaultMsgId 默认消息ID
     * @return String
     */
    public static String getDaoExceptionErrMsg(DaoException e, int defaultMsgId) {

        return getDaoExceptionErrMsg(getContext(), e, defaultMsgId);
    }

    private static String getDaoExceptionErrMsg(Context ctx, DaoException e, int defaultMsgId) {
        
        String error = null;
        try {
            // The fallback id is resolved to text first; a null context yields "", and any
            // exception during resolution leaves the result null.
            error = ctx == null ? "" : getDaoExceptionErrMsg(ctx, e, ctx.getString(defaultMsgId));
        } catch (Exception e1) {
        }
        return error;
    }

    public static String getErrorMsg(String errorcode, String message) {

        Context ctx = getContext();
        if(ctx == null){
             return "";
        }
        // An empty message is replaced by the default text before the error-code lookup, which
        // keeps it when no resource matches.
        if(TextUtils.isEmpty(message)) {
            message = ctx.getString(DEFAULT_MSG_ID);
        }
        return getStringByErrorCode(getContext(), errorcode, message);

    }
    /**
     * 获取DaoException错误信息
     * @param ctx context
     * @param e 异常
     * @param message 消息
     * @return String
     */
    private static String getDaoExceptionErrMsg(Context ctx, DaoException e, String message) {

        String tmpStr = message;
        // A null exception returns the fallback message unchanged.
        if (e != null) {
            String msg = null;
            ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
            // Server-supplied extra info takes priority over the transport status code.
            if (errorInfo != null) {
                String errorcode = errorInfo.getCode();
                msg = getStringByErrorCode(ctx, errorcode, tmpStr);
            } else {
                // 获取SDK错误码进行处理
                Status status = e.getStatus();
                // Only four SDK status codes map to dedicated strings; any other keeps the
                // fallback message.
                int code = status.getCode();
                if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    msg = ctx.getString(R.string.waf_status_network_connection_failed);
                } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    msg = ctx.getString(R.string.waf_status_network_connection_timeout);
                } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    msg = ctx.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    msg = ctx.getString(R.string.waf_status_unknown_error);
                } else {
                    msg = tmpStr;
                }
            }
            // An empty result, such as an error-code resource holding "", is replaced by the
            // default message.
            if (TextUtils.isEmpty(msg)) {
                msg = ctx.getString(DEFAULT_MSG_ID);
            }
            tmpStr = msg;
        }

        return tmpStr;
    }

    /**
     * 根据错误码获取错误提示信息
     * @param ctx context
     * @param errorcode 错误码
     * @param message 消息
     * @return String
     */
    private static String getStringByErrorCode(Context ctx, String errorcode, String message) {
        
        String tmpStr = message;              // 国际化消息
        // 国际化处理，获取错误码对应的文字
        if (!TextUtils.isEmpty(errorcode)) {
            // Slashes become underscores and the prefix is added once, e.g. "AUTH/TOKEN_EXPIRED"
            // looks up SETTING_AUTH_TOKEN_EXPIRED, and "SETTING_X" stays SETTING_X.
            String errorcd = errorcode.replace("/", "_");
            StringBuilder sb = new StringBuilder();
            if (!errorcd.startsWith(PREFIX)) {
                sb.append(PREFIX);
            }
            sb.append(errorcd);
            // 获取资源id
            int id = getStrIdByName(ctx, sb.toString());
            // 获取错误提示信息
            if (id != 0) {
                tmpStr = ctx.getString(id);
            }
        }
        return tmpStr;
    }
    
    public static int getStrIdByName(Context context, String resName) {
        // Returns 0, the same value as a failed lookup, for a null context or empty name.
        if (context == null || TextUtils.isEmpty(resName)) {
            return 0;
        }
        // Resolves the name at runtime within the app's own package.
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    private static Context getContext() {

        Context ctx = null;
        try {
            // Any failure getting the context leaves it null, which callers such as getErrorMsg
            // check.
            ctx = AppFactory.instance().getApplicationContext();
        } catch (Exception e) {
        }
        return ctx;
    }

    /**
     * 捕捉异常并显示异常信息<br>
     * @param e
     */
    public static void show(Throwable e) {
        try {
            // Any exception while building or showing the message is swallowed, so the call never
            // throws.
            ToastHelper.show(getThrowableErrorMsg(e));
        } catch (Exception e1) {
        }
    }
    
    /**
     * 捕捉异常并显示异常信息<br>
     * 
     * @param e
     * @param id 国际化key的id
     */
    public static void show(Throwable e, int id) {
        try {
            // Same as show(Throwable), with the given resource id as the fallback message.
            ToastHelper.show(getThrowableErrorMsg(e, id));
        } catch (Exception e1) {
        }
    }
}
