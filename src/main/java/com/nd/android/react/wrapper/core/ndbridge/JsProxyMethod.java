/*
 * Wraps one native method bound to its target object so JS can call it through reflection. invoke
 * either runs the method on the calling thread and returns its text result, or runs it in an
 * AsyncTask and passes a non-empty result to the NativeContext's success afterwards. Both paths go
 * through invokeInner. invokeInner first tries the method with the context and the first argument,
 * then with the context alone. If neither call succeeds, it reports an error JSON to the context's
 * fail.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class JsProxyMethod {
    static final String JSONOBJECT_NULL = "{}";
    static final String JSONOBJECT_METHOD_ERROR = "{'message':'method_error'}";

    private Object mInstance;       // 对象实例
    private Method mMethod;         // 函数接口
    private boolean mIsSync = true; // 默认同步调用
    /**
     * Exposed to callers through isPromise; invoke does not read it.
     */
    private boolean mPromise = true;

    /**
     * Constructor.
     * @param instance 引用实力
     * @param method 方法实例
     * @param sync 同步/异步模式
     * @param promise promise模式
     */
    JsProxyMethod(Object instance, Method method, boolean sync, boolean promise) {
        mInstance = instance;
        mMethod = method;
        mIsSync = sync;
        mPromise = promise;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    boolean isPromise() {
        return mPromise;
    }

    boolean isSync() {
        return mIsSync;
    }

    /**
     * 运行
     * @param retObject   参数对象
     * @param args        参数列表
     * @return 运行结果
     */
    String invoke(NativeContext retObject, Object... args) {
        // Only the synchronous path returns a result; the asynchronous one returns null at once
        // and answers from onPostExecute.
        String result = null;
        if (mIsSync) {
            result = syncInvoke(retObject, args);
        } else {
            asyncInvoke(retObject, args);
        }
        return result;
    }

    /**
     * 同步运行
     * @param nativeContext   参数对象
     * @param args        参数列表
     * @return 运行结果
     */
    private String syncInvoke(NativeContext nativeContext, Object... args) {
        String result = null;
        ResultWrapper resultWrapper = invokeInner(nativeContext, args);
        // invokeInner never returns null, so resultWrapper is always non-null here.
        // An empty result is not answered here, as in asyncInvoke; after an error invokeInner has
        // already called fail.
        if (resultWrapper != null && !TextUtils.isEmpty(resultWrapper.resultString)) {
            result = resultWrapper.resultString;
        }
        return result;
    }

    /**
     * 异步运行
     * @param nativeContext   参数对象
     * @param args        参数列表
     */
    private void asyncInvoke(final NativeContext nativeContext, final Object... args) {
        // doInBackground runs invokeInner off the main thread, so on failure fail is also called
        // there; a non-empty result reaches success from onPostExecute on the main thread. execute
        // queues the task on AsyncTask's default serial executor, so these calls run one after
        // another.
        AsyncTask<Object, Void, ResultWrapper> task = new AsyncTask<Object, Void, ResultWrapper>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected ResultWrapper doInBackground(Object... params) {
                return invokeInner(nativeContext, params);
            }

            @Override
            protected void onPostExecute(ResultWrapper resultWrapper) {
                if (resultWrapper != null && !TextUtils.isEmpty(resultWrapper.resultString)) {
                    nativeContext.success(resultWrapper.resultString);
                }
            }
        };
        task.execute(args);
    }

    /**
     * Carries the method's text result and, after a failure, the error JSON; a null resultString
     * means there is nothing to send as success.
     */
    class ResultWrapper {
        String resultString;
        String exception;

        ResultWrapper() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        ResultWrapper(String resultString) {
            this.resultString = resultString;
        }

        ResultWrapper(String resultString, String exception) {
            this(resultString);
            this.exception = exception;
        }
    }
    /**
     * 运行内部调用
     * @param nativeContext   参数对象
     * @param args        参数列表
     * @return 运行结果
     */
    private ResultWrapper invokeInner(NativeContext nativeContext, Object... args) {
        ResultWrapper result = null;
        try {
            // args must hold at least one element because args[0] is read first. Reflection throws
            // IllegalArgumentException when the arguments don't fit the method's parameters, and
            // that triggers the retry with the context alone.
            try {
                // 第一次尝试带参数的函数
                Object object = mMethod.invoke(mInstance, nativeContext, args[0]);
                // A null return still yields a wrapper, with a null result string, so it is not
                // treated as an error.
                if (object != null) {
                    result = new ResultWrapper(object.toString());
                } else {
                    result = new ResultWrapper();
                }
            } catch (IllegalArgumentException e) {
                // 第二次尝试不带参数的函数
                Object object = mMethod.invoke(mInstance, nativeContext);
                if (object != null) {
                    result = new ResultWrapper(object.toString());
                } else {
                    result = new ResultWrapper();
                }
            }
        } catch (IllegalAccessException e) {
            // An exception thrown by the method itself arrives wrapped in
            // InvocationTargetException; either caught exception leaves result null.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Null here means the call failed, so fail is sent before the error wrapper is returned;
        // callers then send nothing as success because its result string is null.
        if (result == null) {
            // 返回提示错误
            nativeContext.fail(JSONOBJECT_METHOD_ERROR);
            return new ResultWrapper(null, JSONOBJECT_METHOD_ERROR);
        } else {
            return result;
        }
    }

    @Override
    public String toString() {
        // Describes the proxy by the class of its target object.
        return mInstance.getClass().toString();
    }
}
