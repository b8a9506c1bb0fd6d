/*
 * Turns a DaoException into a hint string read from the app's string resources. When the exception
 * carries both a Status and a non-empty error code, the code is mapped by its prefix to a resource
 * name and looked up by name at runtime. Otherwise, or for WAF codes with no matching resource,
 * the hint comes from mapping the Status code to one of four fixed strings. Returning null or an
 * empty string makes Error fall back to the default retry hint.
 */
package com.nd.sdp.component.match.util.error.processor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.util.error.Processor;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 描述：当错误为{@link DaoException}时,可调用此类进行错误信息处理
 */
public class DaoExceptionProcessor implements Processor<DaoException> {

    // 错误 id
    private static final int ILLEGAL_RESOURCE_ID = 0;

    /**
     * Used both for looking up resources by name and for reading strings; it is never null after
     * construction.
     */
    private final Context mContext;

    public DaoExceptionProcessor(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("context is null");
        }
        mContext = context;
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    /**
     * <p>获取错误信息.
     * <br/>从{@link DaoException#getStatus()}中获取{@link Status}的信息;
     * <br/>从{@link DaoException#getExtraErrorInfo()}中获取{@link ExtraErrorInfo}的信息;
     * <br/>判断后策略如下:
     * <br/>1, {@link Status}与{@link ExtraErrorInfo}都不为null且错误代码{@link ExtraErrorInfo#getCode()}不为null||"",则根据code从R中找到对应错误信息,WAF错误找不到时再根据{@link Status}转换;
     * <br/>2, 否则根据{@link Status}对象转换错误信息,没有对应转换则使用默认提示.文件名{@link com.nd.app.factory.ap1538287635133.R.string#ndmatchcomponent_error_retry}
     *
     * </p>
     */
    @Nullable
    @Override
    public String getErrorHint(@NonNull DaoException daoException) {

        String msg;
        Status status = daoException.getStatus();
        ExtraErrorInfo errorInfo = daoException.getExtraErrorInfo();

        // Without a Status, an ExtraErrorInfo or a code, the retry string is the fallback. It is
        // replaced by a status-specific string when the Status code is one of the four mapped
        // ones.
        if (status == null || errorInfo == null || TextUtils.isEmpty(errorInfo.getCode())) {
            // 1, 获取默认的错误提示
            String defaultErrorMessage = mContext.getString(R.string.ndmatchcomponent_error_retry);
            msg = getMAFErrorMsg(mContext, status, defaultErrorMessage);

            if (TextUtils.isEmpty(msg)) {
                msg = null;
            }

        } else {
            // Starting from an empty string means an unmatched code yields "", which Error then
            // replaces with the default hint. A code containing a slash with any other prefix,
            // such as "ABC/X", also stays "".
            msg = "";
            // 这里透传了服务端返回的错误码
            String errorCode = errorInfo.getCode();
            // xxxx/xxxx,这种格式为服务错误
            errorCode = errorCode.trim();
            String msgKey;
            if (errorCode.startsWith("WINGMAN/")) {
                // For example, the code "WINGMAN/ABC" becomes the resource name
                // "ndmatchcomponent_e_wingman_ABC".
                msgKey = errorCode.replace("WINGMAN/", "ndmatchcomponent_e_wingman_");
                msg = getErrorStringByKey(msg, msgKey); // 获取key[xxxx]的value值，找不到返回默认值

            } else if (errorCode.startsWith("WAF/")) {// maf错误
                msgKey = errorCode.replace("WAF/", "ndmatchcomponent_e_maf_");
                msg = getErrorStringByKey(msg, msgKey);

                // 如果还是没有获取到错误提示
                if (TextUtils.isEmpty(msg)) {
                    msg = getMAFErrorMsg(mContext, status, msg);// 其它错误用maf提供的定制错误提示
                }

            } else if (!errorCode.contains("/")) {
                // A code without a slash, such as "123", is looked up as "ndmatchcomponent_e_123",
                // and only when that string resource exists.
                msgKey = "ndmatchcomponent_e_" + errorCode;
                int strId = getStrIdByName(mContext, msgKey);
                if (strId != ILLEGAL_RESOURCE_ID) {
                    msg = getErrorStringByKey(msg, msgKey);
                }
                if (!TextUtils.isEmpty(msg)) {

                }

            }
        }
        return msg;
    }

    /**
     * 从本地字符串中获取错误提示内容信息.
     *
     * @param defaultErrorMessage 默认的信息.
     * @param key                 错误号作为key
     * @return 找到key对应的信息则返回该信息，否则返回默认的信息
     */
    private String getErrorStringByKey(String defaultErrorMessage, String key) {
        String msg;
        key = key.trim();

        // Returns the given default when no resource of that name exists or when reading it throws
        // NotFoundException, which is logged.
        msg = defaultErrorMessage;
        int strId = getStrIdByName(mContext, key);
        if (strId != ILLEGAL_RESOURCE_ID) {
            try {
                msg = mContext.getString(strId);
            } catch (Resources.NotFoundException e) {
                Log.e("ExceptionProcessor", e.getMessage(), e);
            }
        }

        return msg;
    }

    /**
     * Compares the status code against four Status constants; any other code, or a null status,
     * returns defaultMsg unchanged.
     */
    private static String getMAFErrorMsg(Context context, Status status, String defaultMsg) {
        String msg;
        msg = defaultMsg;
        if (status != null) {
            int statusCode = status.getCode();

            if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                msg = context.getString(R.string.ndmatchcomponent_e_maf_status_network_connection_failed);

            } else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                msg = context.getString(R.string.ndmatchcomponent_e_waf_status_network_connection_timeout);

            } else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                msg = context.getString(R.string.ndmatchcomponent_e_waf_status_cancel_by_interceptor);

            } else if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                msg = context.getString(R.string.ndmatchcomponent_e_waf_status_unknown_error);

            }
        }

        return msg;
    }

    /**
     * 通过字符串类型id 获取资源id
     *
     * @param context  上下文
     * @param idString 资源id,字符串形式
     * @return 资源id. 如果返回0, 则意味着 没有找到id
     */
    public static int getStrIdByName(Context context, String idString) {
        // getIdentifier returns 0 when no string resource has that name in this package, which
        // equals ILLEGAL_RESOURCE_ID, so callers test against it.
        if (context != null && !TextUtils.isEmpty(idString)) { // idString maybe contain illegal char
            return context.getResources().getIdentifier(
                    idString, "string", context.getPackageName());
        }
        return ILLEGAL_RESOURCE_ID;
    }
}
