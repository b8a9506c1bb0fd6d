/*
 * Turns a DaoException into a hint string for the user. When the exception has no usable error
 * code, getErrorHint picks a fixed message from its Status. Otherwise it starts from the server's
 * message. If the code also begins with a registered prefix, it swaps that prefix for a local one
 * and looks up a string resource with the resulting name. The prefix map is filled in the
 * constructor and can be extended through setDaoProcessorPrefix or addDaoProcessorPrefix, which
 * both write to the same HashMap.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ent.error.IDaoError;
import com.nd.ent.error.IProcessor;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Set;

/**
 * 将 DaoException 的状态和错误码转换为提示文字。
 */
public class DaoExceptionProcessor implements IProcessor<DaoException>,IDaoError{
    /** 保存错误码的前缀和替换掉的信息 */
    private final HashMap<String, String> mPrefixToReplace = new HashMap<>();
    private final Context mContext;
    /**
     * Resources.getIdentifier returns 0 when no resource has the given name, so 0 marks a failed
     * lookup.
     */
    private static final int ILLEGAL_RESOURCE_ID = 0;

    /**
     * 构造函数，注册默认的错误码前缀
     * <ul>
     * <li>{@link #setDaoProcessorPrefix(String, String)}
     * </ul>*/
    public DaoExceptionProcessor(Context context, String componentId){
        // Both arguments are required, but componentId is only checked here and is not stored.
        if(context == null || TextUtils.isEmpty(componentId)){
            throw new IllegalArgumentException("context or componentId is null");
        }
        mContext = context;
        setDaoProcessorPrefix(String.valueOf(R.id.ent_error_dao_empty_prefix_key), "ent_error_waf_");
        // For example, the code "WAF/INVALID_ARGUMENT" becomes the resource name
        // "ent_error_waf_INVALID_ARGUMENT".
        setDaoProcessorPrefix("WAF/", "ent_error_waf_");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    @Override
    @Nullable
    public String getErrorHint(@NonNull DaoException t) {
        String error;
        Status status = t.getStatus();
        ExtraErrorInfo info = t.getExtraErrorInfo();

        // Without a Status, extra info or a non-blank code there is nothing to map, so the hint
        // comes only from the status code; it may then be an empty string, but never null.
        if(status == null || info == null || TextUtils.isEmpty(info.getCode())){
            error = getDefaultMafErrorMsg(mContext, status, "");
        }else{
            error = "";
            String dataServerError = info.getMessage();
            // The server's own message is kept as the result when no prefix matches or when the
            // mapped resource does not exist.
            if(!TextUtils.isEmpty(dataServerError)){
                error = dataServerError;
            }
            String errorCode = info.getCode().trim();
            Set<String> keySet = mPrefixToReplace.keySet();
            // HashMap order is unspecified, so if two keys both begin the code, which one is used
            // is not fixed. The loop stops at the first match even when that match's resource
            // lookup fails.
            for(String key:keySet){
                if(errorCode.startsWith(key)){
                    // String.replace swaps every occurrence of the key, not only the leading one,
                    // before the result is used as a resource name.
                    String resName = errorCode.replace(key,mPrefixToReplace.get(key));
                    // The empty default means a missing resource yields "", which the check below
                    // treats as no replacement.
                    String resValue = getErrorStringByKey(mContext,"",resName);
                    if(!TextUtils.isEmpty(resValue)){
                        error = resValue;
                    }
                    break;
                }
            }
        }
        return error;
    }

    @Override
    public void setDaoProcessorPrefix(@NonNull String orgPrefix, @NonNull String destPrefix) {
        // Has the same effect as addDaoProcessorPrefix; an existing orgPrefix is overwritten with
        // the new destination.
        addDaoProcessorPrefix(orgPrefix,destPrefix);
    }

    @Override
    public void addDaoProcessorPrefix(@NonNull String orgPrefix, @NonNull String destPrefix) {
        // Empty prefixes are ignored, so an empty key can never match every code through
        // startsWith.
        if (!TextUtils.isEmpty(orgPrefix) && !TextUtils.isEmpty(destPrefix)) {
            mPrefixToReplace.put(orgPrefix, destPrefix);
        }
    }

    private static String getDefaultMafErrorMsg(Context ctx, Status status, String msg) {
        if (status != null) {
            int statusCode = status.getCode();
            // Only four statuses have messages. Any other code returns msg unchanged, and the
            // caller passes that in as "".
            if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED
                    .getCode()) {
                msg = ctx.getString(R.string.ent_error_waf_status_network_connection_failed);
            } else if (statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT
                    .getCode()) {
                msg = ctx.getString(R.string.ent_error_waf_status_network_connection_timeout);
            } else if (statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                msg = ctx.getString(R.string.ent_error_waf_status_cancel_by_interceptor);
            } else if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                msg = ctx.getString(R.string.ent_error_waf_status_unknown_error);
            }
        }
        return msg;
    }

    private static String getErrorStringByKey(Context ctx, String defaultMessage, String resName) {
        String message = defaultMessage;
        // The name is built from server data, so it is trimmed first. A name with no string
        // resource in the app package gives 0, and the default message is kept.
        int strId = getStrIdByName(ctx, resName.trim());
        if (strId != ILLEGAL_RESOURCE_ID) {
            try {
                message = ctx.getString(strId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return message;
    }

    private static int getStrIdByName(Context ctx, String name) {
        if (ctx != null && !TextUtils.isEmpty(name)) {
            return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
        }
        return ILLEGAL_RESOURCE_ID;
    }
}
