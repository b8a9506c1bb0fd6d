/*
 * Holds SDK state and a pay implementation that is loaded by reflection, behind a lazily created
 * singleton. init loads the core library on a worker thread through InitTask, then InitResultTask
 * sets payImpl and the static initialized flag on the UI thread. Most methods forward to payImpl
 * only when both are set; otherwise they log an error and return false or null. destroy resets
 * everything, while release only frees payImpl's resources.
 */
package com.nd.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.nd.paysdk.log.LogUploader;
import com.nd.paysdk.model.ChargeData;
import com.nd.paysdk.model.ChargeInfo;
import com.nd.paysdk.model.PayState;
import com.nd.paysdk.r.SdkR;
import com.nd.paysdk.utils.NdSafe;
import com.nd.paysdk.utils.ThreadUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.yc.nonsdk.NonSdkManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

public class PaySdkCore {

    /**
     * Set back to null by destroy, so the next getInstance builds a fresh core whose payImpl is
     * null.
     */
    private static PaySdkCore instance;

    /**
     * Package-visible so InitResultTask can assign it. It is null before initialization, after
     * destroy, or when reflection fails.
     */
    IPay payImpl;

    public PaySdkCore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both passed the outer one from each creating an instance.
     */
    public static PaySdkCore getInstance() {
        if (instance == null) {
            synchronized (PaySdkCore.class) {
                if (instance == null) {
                    instance = new PaySdkCore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns NdSafe.loadLib's result, or -1 if both attempts throw. InitResultTask treats
     * anything other than 0 as failure.
     */
    static int loadCoreLib(Context context) {
        int result = -1;
        try {
            result = NdSafe.loadLib(context, "core");
        } catch (Throwable e) {
            // 首次加载失败时重试一次
            try {
                result = NdSafe.loadLib(context, "core");
            } catch (Throwable e2) {
                LogUploader.logError("load core lib failed");
            }
        }
        return result;
    }

    /**
     * Static, so it outlives a destroyed instance. In this code only InitResultTask sets it true
     * and only destroy sets it false.
     */
    static boolean initialized = false;

    static boolean isInitialized() {
        return initialized;
    }

    final void init(Context context, CallBack callBack) {
        // A repeated init skips loading the library, recreates payImpl if it is null, and still
        // answers asynchronously on the UI thread.
        if (initialized) {
            LogUploader.logInfo("sdk已初始化成功，直接返回");
            if (payImpl == null) {
                payImpl = createPayImpl(context);
            }
            ThreadUtils.runOnUiThread(new InitCallbackTask(this, callBack));
            return;
        }

        // 替换api，解决9.0对非SDK接口访问限制
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            NonSdkManager.visibleAll();
        }
        SdkR.init(context);
        // Returns at once. The result arrives later through the callback, so callers should wait
        // for it before calling the forwarding methods.
        ThreadUtils.runOnSubThread(new InitTask(this, context, callBack));
    }


    /**
     * 支付接口
     *
     * @param chargeInfo chargeinfo的json格式字符串
     */
    final void doPay(final Context context, final String chargeInfo, final PayCallBack callBack) {
        // Checked first so that every later path can report through the callback.
        if (callBack == null) {
            throw new RuntimeException("pay callback should not be null!");
        }

        if (initialized) {
            if (payImpl == null) {
                payImpl = createPayImpl(context);
            }
            if (payImpl != null) {
                doPayLogged(context, chargeInfo, callBack);
            } else {
                payFailed(context, chargeInfo, callBack);
            }
        } else {
            // The payment is deferred: InitThenPayCallBack receives the init result along with
            // everything needed to pay.
            init(context, new InitThenPayCallBack(this, context, chargeInfo, callBack));
        }
    }

    /**
     * Used when no pay implementation could be created. It parses the JSON only to get the order
     * number and channel for the upload record, then calls back with Fail, code -9 and the
     * init-failed text.
     */
    final void payFailed(Context context, String chargeInfo, PayCallBack callBack) {
        String info = context.getString(com.nd.paysdk.r.SdkStrings.initFailed);
        LogUploader.logError(info);

        Gson gson = new Gson();
        Type type = new ChargeDataTypeToken(this).getType();

        ChargeData chargeData = null;
        // Malformed JSON is ignored, and orderNo and channel then stay empty strings.
        try {
            chargeData = gson.fromJson(chargeInfo, type);
        } catch (Exception e) {
        }

        ChargeInfo _chargeInfo = null;
        if (chargeData != null) {
            _chargeInfo = chargeData.getChargeInfo();
        }
        String orderNo = "";
        String channel = "";
        if (_chargeInfo != null) {
            orderNo = _chargeInfo.getOrderNo();
            channel = _chargeInfo.getChannel();
        }
        LogUploader.uploadLog(context.getApplicationContext(), "52", orderNo, channel, chargeInfo, "0"
                , info, "失败");

        callBack.onComplete(null, PayState.Fail, -9, info);
    }

    final void doPayLogged(Context context, String chargeInfo, PayCallBack callBack) {
        IntervalPayCallback _callback = new LoggingPayCallback(this, context, chargeInfo, callBack);
        // payImpl must be non-null here; doPay checks this before calling.
        payImpl.doPay(context, chargeInfo, _callback);
    }

    /**
     * 释放支付实例并重置初始化状态
     */
    final void destroy() {
        // Does nothing when not initialized, so calling destroy a second time has no effect.
        if (initialized) {
            if (payImpl != null) {
                payImpl.onDestroy();
                payImpl = null;
            }
            instance = null;
            initialized = false;
            LogUploader.logInfo("onDestroy sdk 资源释放");
        }
    }

    /**
     * 释放支付实现的资源，保留初始化状态
     */
    public final void release() {
        // Keeps payImpl and the initialized flag, so later calls still forward to the same object
        // after its onDestroy.
        if (initialized) {
            if (payImpl != null) {
                payImpl.onDestroy();
            }
            LogUploader.logInfo("onDestroy sdk 资源释放");
        }
    }

    /**
     * 创建pay实例
     */
    static IPay createPayImpl(Context context) {
        IPay payImpl = null;
        try {
            // 通过动态加载模式，new出来
            Class cls = context.getApplicationContext().getClassLoader().loadClass("com.nd.paysdk.core.InnerPay");
            Constructor ct = cls.getConstructor();
            LogUploader.logInfo("实例化innerPay实例");

            payImpl = (IPay) ct.newInstance();
        } catch (NullPointerException | ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return payImpl;
    }

    /**
     * 检验支付渠道是否支持
     */
    final boolean isSupported(Context context, String channel) {
        // The forwarding methods below all use this same guard and log on failure.
        if (initialized && payImpl != null) {
            return payImpl.isSupported(context, channel);
        } else {
            LogUploader.logError("sdk init failed");
        }
        return false;
    }


    /**
     * 设置渠道环境
     */
    final void setPayEnvironment(Context context, String channel, int environment) {
        if (initialized && payImpl != null) {
            payImpl.setPayEnvironment(context, channel, environment);
        } else {
            LogUploader.logError("sdk init failed");
        }
    }

    final ChargeInfo getChargeInfo() {
        if (initialized && payImpl != null) {
            return payImpl.getChargeInfo();
        } else {
            LogUploader.logError("sdk init failed");
            return null;
        }
    }

    final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (initialized && payImpl != null) {
            payImpl.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            LogUploader.logError("sdk init failed");
        }
    }

    /**
     * 获取sdk版本号
     */
    final static String getSdkVersion() {
        final String version = "2.6.5.180928";
        return version;
    }

    /**
     * 校验验签
     *
     * @param src       输入
     * @param sign      验证签名
     * @param isBase64  输入是否base64编码
     */
    public final boolean checkSign(String src, String sign, boolean isBase64) {
        if (initialized && payImpl != null) {
            return payImpl.checkSign(src, sign, isBase64);
        } else {
            LogUploader.logError("sdk init failed");
            return false;
        }
    }

    /**
     * 调用微信SDK自动回调
     */
    public final boolean handleWxResponseIntent(Activity activity) {
        // The && chain leaves payImpl untouched unless initialized and non-null. Unlike the other
        // guards, it logs nothing.
        return initialized && payImpl != null &&  payImpl.handleWxResponseIntent(activity);
    }

}
