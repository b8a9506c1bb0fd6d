/*
 * Turns a DaoException from a data call into a message for the user. Callers pass a default string
 * resource. Without extra error info, four known connector status codes map to fixed strings and
 * every other code gets the default. With extra error info, the server's error code is looked up
 * as a string resource name. A null context gives an empty string, and a null exception gives the
 * default text.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class AppboxErrorHelper {

	/**
	 * 根据 DaoException 获取合适的提示
	 */
	public static String getErrorMessage(Context ctx, DaoException e) {
		return getErrorMessageById(ctx, e, R.string.appbox_default_err, true);
	}

	/**
	 * 根据 DaoException 获取合适的提示
	 * 
	 * @param defaultMsgId 需要获取的错误提示默认字符串
	 */
	public static String getErrorMessageById(Context ctx, DaoException e, int defaultMsgId, boolean needAppendCode) {
		if (ctx == null) {
			return "";
		}

		String defaultMsg = ctx.getString(defaultMsgId);
		return buildErrorMessage(ctx, e, defaultMsg, needAppendCode);
	}

	private static String buildErrorMessage(Context ctx, DaoException e, String defaultMsg, boolean needAppendCode) {
		if (ctx == null || e == null) {
			return defaultMsg;
		}

		String errMsg = defaultMsg;

		ExtraErrorInfo errorInfo = e.getExtraErrorInfo();
		// 解析错误码
		if (errorInfo == null) {
			int code = e.getStatus().getCode();
			if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
				return ctx.getString(R.string.waf_status_network_connection_failed);
			} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
				return ctx.getString(R.string.waf_status_network_connection_timeout);
			} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
				return ctx.getString(R.string.waf_status_cancel_by_interceptor);
			} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
				return ctx.getString(R.string.waf_status_unknown_error);
			} else {
				return defaultMsg;
			}
		} else {
			String code = errorInfo.getCode();
			if (!TextUtils.isEmpty(code)) {
				// The resource name is the code with '/' replaced by '_'. For example,
				// APPLIST/OUT_OF_SERVICE is looked up as APPLIST_OUT_OF_SERVICE. If no such string
				// exists, that code returns the server's own message, and any other code becomes
				// "default : CODE".
				int id = getStringResourceId(ctx, code.replace("/", "_"));
				if (id != 0) {
					errMsg = ctx.getString(id);
				} else {
					if (code.equals("APPLIST/OUT_OF_SERVICE")) {
						errMsg = errorInfo.getMessage();
					} else {
						StringBuilder errBuilder = new StringBuilder(errMsg);
						errBuilder.append(" : ").append(code);
						errMsg = errBuilder.toString();
					}
				}
			}
		}

		return errMsg;
	}

	/**
	 * 获取字符串资源的ID
	 * 
	 * @param ctx Context
	 * @param name 字符串名称
	 * @return ID
	 */
	public static int getStringResourceId(Context ctx, String name) {
		if (ctx != null && !TextUtils.isEmpty(name)) {
			// getIdentifier returns 0 when the app package has no string of that name, and
			// buildErrorMessage treats 0 as "no mapped text".
			return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
		}
		return 0;
	}

}
