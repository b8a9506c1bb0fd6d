/*
 * Base for JS-callable bridges. Subclasses run their work on a new thread via runOnThread. They
 * report back through callBackSuc with a JSON string, or through callBackErr with a message, using
 * getErrMsg to turn a DaoException into readable text.
 */
package com.nd.sdp.donate.model.jscall;

import android.util.Log;

import com.nd.sdp.donate.util.ErrMsgHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公益组件的JS处理部分抽象基类，统一处理方法属性
 *
 */
public abstract class AbstractDonateForJs {
    private static final String TAG = "AbstractDonateForJs";

    //默认分页请求的条目数量
    protected static final int DEF_LIMIT = 20;

    /**
     * 默认success回调
     * @param context JS上下文
     * @param res     结果json字符串
     */
    protected void callBackSuc(INativeContext context, String res) {
        // The result is reparsed as a JSON object; if res is not an object, the exception is only
        // logged and the JS side receives neither success nor fail.
        try {
            context.success(new JSONObject(res).toString());
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    /**
     * 默认错误回调
     * @param context JS上下文
     * @param errMsg  错误信息
     */
    protected void callBackErr(INativeContext context, String errMsg) {
        context.fail(ProtocolUtils.getErrorMessage(false, errMsg));
    }

    /**
     * 获取请求失败时, DaoException对应的错误信息
     */
    protected String getErrMsg(DaoException e) {
        return ErrMsgHelper.getDaoExceptionErrMsg(AppFactory.instance().getApplicationContext(), e);
    }

    /**
     * 在线程中运行处理方法
     *
     * @param context  JS上下文
     * @param param    JS入参
     * @param runnable 处理方法
     */
    protected void runOnThread(INativeContext context, JSONObject param, Runnable runnable) {
        // A null param fails at once and starts no thread, so runnables may read param without a
        // null check.
        if (param == null) {
            callBackErr(context, "param is null");
        } else {
            new Thread(runnable).start();
        }
    }
}
